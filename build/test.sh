#!/usr/bin/env bash
# Builds and runs the tests on a clean checkout: installs Debian's aapt and framework res where
# missing, fetches and lays out the Android libraries, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
bash build/libs.sh
mvn -B test "$@"
