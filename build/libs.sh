#!/usr/bin/env bash
# Fetches the served Android libraries of libs/pom.xml and lays them out for the main build:
#   target/libs/android-libs.jar   the classes of every library (each AAR's classes.jar and libs/*.jar)
#   target/libs/res/<n>/           each AAR's res, filtered so that Debian's aapt (v1) can link them
#   target/libs/packages.txt       the packages of the AARs that have res (R is written into each)
# It does nothing when target/libs/android-libs.jar is newer than libs/pom.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/libs
if [ -f $out/android-libs.jar ] && [ $out/android-libs.jar -nt libs/pom.xml ] && [ $out/android-libs.jar -nt build/unpack.py ] && [ $out/android-libs.jar -nt build/resolve.py ]; then exit 0; fi
rm -rf $out && mkdir -p $out
mvn -B -q -f libs/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree -Dverbose=true -DoutputFile="$PWD/$out/tree.txt"
python3 build/resolve.py $out/tree.txt $out/resolved.xml
mvn -B -q -f $out/resolved.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$PWD/$out/files"
python3 build/unpack.py $out/files $out
