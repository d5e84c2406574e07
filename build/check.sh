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
cp=$HOME/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar:$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar):target/libs/android-libs.jar
find src/main/java stubs "$out/generated-sources/r" -name '*.java' 2>/dev/null > "$out/sources.txt"
# Kotlin first (all of it at once; its errors go to OUT/kotlin.log), then Java against its classes.
m2=~/.m2/repository/org/jetbrains
kcp=$m2/kotlin/kotlin-compiler-embeddable/1.9.22/kotlin-compiler-embeddable-1.9.22.jar:$m2/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar:$m2/annotations/13.0/annotations-13.0.jar:$m2/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/kotlin/kotlin-daemon-embeddable/1.9.22/kotlin-daemon-embeddable-1.9.22.jar:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar
rm -rf "$out/kotlin"
java -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:ignore -nowarn -cp "$cp" -d "$out/kotlin" \
  -Xjava-source-roots=src/main/java,stubs,"$out/generated-sources/r" $(find src/main/java stubs -name '*.kt' 2>/dev/null) > "$out/kotlin.log" 2>&1
grep -c 'error:' "$out/kotlin.log" | sed 's/^/kotlin errors: /'
cp="$cp:$out/kotlin"
rm -rf "$out/classes-all" && mkdir -p "$out/classes-all"
# A file whose declaration fails (see BLOCKING in excludes.py) stops Lombok for the whole run: such
# files are set aside and the rest compiled again; their errors stay at the top of the log.
blocking='error: (interface expected here|no interface expected here|duplicate class|cyclic inheritance|cannot inherit from final|should be declared in a file named|illegal start|class, interface, enum, or record expected|reached end of file|unclosed|type .* does not take parameters|[^ ]+ expected$)'
: > "$out/blocking.log"
for i in 1 2 3 4; do
  javac -J-Xmx2500m -XDshould-stop.ifError=FLOW -processorpath ~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes-all" -cp "$cp" @"$out/sources.txt" > "$out/javac.log" 2>&1
  grep -E "^[^ :]+\.java:[0-9]+: $blocking" "$out/javac.log" > "$out/blocking.new" || break
  grep -A2 -E "^[^ :]+\.java:[0-9]+: $blocking" "$out/javac.log" >> "$out/blocking.log"
  cut -d: -f1 "$out/blocking.new" | sort -u > "$out/blocking.files"
  grep -vxFf "$out/blocking.files" "$out/sources.txt" > "$out/sources.tmp" && mv "$out/sources.tmp" "$out/sources.txt"
  echo "set aside (declaration errors, see $out/blocking.log): $(tr '\n' ' ' < "$out/blocking.files")"
done
cat "$out/blocking.log" "$out/javac.log" > "$out/javac.tmp" && mv "$out/javac.tmp" "$out/javac.log"
grep -c 'error:' "$out/javac.log" | sed 's/^/errors: /'
[ -f ../shared/gaps/gapinv.py ] && python3 ../shared/gaps/gapinv.py "$out/javac.log" > "$out/gaps.tsv" 2>/dev/null
exit 0
