#!/usr/bin/env bash
# Compiles the whole tree (every Java file of src/main/java and stubs/, in the build or not) with
# all errors kept, so that each area sees its own errors at once:
#   build/check.sh [OUT]   OUT defaults to /tmp/check; writes OUT/javac.log and OUT/gaps.tsv
# (the missing classes and their users, by ../shared/gaps/gapinv.py when it is there).
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-/tmp/check}
mkdir -p "$out"
bash build/libs.sh >/dev/null
bash build/aapt.sh "$out" > "$out/aapt.log" 2>&1 || { echo "aapt failed: $out/aapt.log"; cat "$out/aapt.log" | head -20; }
cp=$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar):target/libs/android-libs.jar
find src/main/java stubs "$out/generated-sources/r" -name '*.java' 2>/dev/null > "$out/sources.txt"
rm -rf "$out/classes-all" && mkdir -p "$out/classes-all"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes-all" -cp "$cp" @"$out/sources.txt" > "$out/javac.log" 2>&1
grep -c 'error:' "$out/javac.log" | sed 's/^/errors: /'
[ -f ../shared/gaps/gapinv.py ] && python3 ../shared/gaps/gapinv.py "$out/javac.log" > "$out/gaps.tsv" 2>/dev/null
exit 0
