#!/usr/bin/env python3
"""Finds which files of src/main/java and stubs/ compile, with all that they reach, and writes the
rest as pom.xml's exclude list (the growing build). Kotlin files go first (kotlinc, seeing every
Java file as source), then Java (javac): a file with an error is set aside and the rest compiled
again, until what is left compiles clean.
Usage: build/excludes.py [--write]   (without --write it only prints the list)"""
import os, re, subprocess, sys, glob

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
OUT = os.environ.get('EXCLUDES_OUT', '/tmp/excludes')
M2 = os.path.expanduser('~/.m2/repository')
ANDROID = f'{M2}/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
KOTLINC = [f'{M2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.22/kotlin-compiler-embeddable-1.9.22.jar',
           f'{M2}/org/jetbrains/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar',
           f'{M2}/org/jetbrains/annotations/13.0/annotations-13.0.jar',
           f'{M2}/org/jetbrains/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar',
           f'{M2}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
           f'{M2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/1.9.22/kotlin-daemon-embeddable-1.9.22.jar',
           f'{M2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar']
ROOTS = ['src/main/java', 'stubs']

subprocess.run(['bash', 'build/libs.sh'], check=True, stdout=subprocess.DEVNULL)
subprocess.run(['bash', 'build/aapt.sh', OUT], check=True)
gen = f'{OUT}/generated-sources/r'
LOMBOK = f'{M2}/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar'
cp = f'{ANDROID}:target/libs/android-libs.jar:{LOMBOK}'

def files(ext):
    return sorted(f for r in ROOTS for f in glob.glob(f'{r}/**/*{ext}', recursive=True))

def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr

def tree(java, kt):
    """A copy of what is in (as links), as Maven's copy step lays it out in target/src."""
    root = f'{OUT}/src'
    subprocess.run(['rm', '-rf', root])
    for f in java + kt:
        r = next(r for r in ROOTS if f.startswith(r + '/'))
        dest = os.path.join(root, f[len(r) + 1:])
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if not os.path.lexists(dest):
            os.symlink(os.path.abspath(f), dest)
    return root

def kotlin(java, kt):
    kout = f'{OUT}/kotlin'
    while kt:
        subprocess.run(['rm', '-rf', kout])
        root = tree(java, kt)
        rc, log = run(['java', '-cp', ':'.join(KOTLINC), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                       '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:ignore',
                       '-nowarn', '-cp', cp, '-d', kout, '-Xjava-source-roots=' + ','.join([root, gen])] + kt)
        if rc == 0:
            return kt
        named = {os.path.relpath(os.path.realpath(m)) for m in re.findall(r'^(?:e: )?(?:file://)?([^:\s]+\.kt)', log, re.M)}
        bad = {f for f in kt if f in named or os.path.relpath(os.path.join(root, f.split('/', 2)[-1] if f.startswith('stubs/') else f[len('src/main/java/'):])) in named}
        if not bad:
            sys.exit('kotlinc failed without naming a file:\n' + log[-3000:])
        kt = [f for f in kt if f not in bad]
    subprocess.run(['rm', '-rf', kout]); os.makedirs(kout)
    return kt

BLOCKING = ('interface expected here|no interface expected here|duplicate class|cyclic inheritance|'
            'cannot inherit from final|should be declared in a file named|illegal start|'
            'class, interface, enum, or record expected|reached end of file|unclosed|type .* does not take parameters|'
            '[^ ]+ expected$')

def javac(java, kout):
    jout = f'{OUT}/java'
    retries = 0
    while True:
        subprocess.run(['rm', '-rf', jout]); os.makedirs(jout)
        open(f'{OUT}/sources.txt', 'w').write('\n'.join(java + gens) + '\n')
        rc, log = run(['javac', '-J-Xmx3g', '-XDshould-stop.ifError=FLOW', '-processorpath', LOMBOK, '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                       '-cp', f'{cp}:{kout}', '-d', jout, f'@{OUT}/sources.txt'])
        if rc == 0:
            return java
        bad = {os.path.relpath(m) for m in re.findall(r'^(/?[^\s:]+\.java):\d+: error', log, re.M)}
        # An error in a declaration (not a missing name) stops annotation processing for the whole
        # run, so Lombok's accessors would be missing everywhere: set those files aside first.
        blocking = {os.path.relpath(m) for m in re.findall(r'^(/?[^\s:]+\.java):\d+: error: (?:' + BLOCKING + ')', log, re.M)}
        if blocking & set(java):
            bad = blocking
        if not bad & set(java):
            retries += 1
            if retries > 2:
                sys.exit(f'javac failed (exit {rc}) without naming a project file:\n' + log[-3000:])
            continue
        java = [f for f in java if f not in bad]

gens = glob.glob(f'{gen}/**/*.java', recursive=True)
java, kt = files('.java'), files('.kt')
while True:
    kt = kotlin(java, kt)
    n = len(java)
    java = javac(java, f'{OUT}/kotlin')
    if len(java) == n:
        break

out_java = [f for f in files('.java') if f not in java]
out_kt = [f for f in files('.kt') if f not in kt]
print(f'in: {len(java)} java, {len(kt)} kotlin; out: {len(out_java)} java, {len(out_kt)} kotlin')
if '--write' in sys.argv:
    pom = open('pom.xml').read()
    def rel(f):
        for r in ROOTS:
            if f.startswith(r + '/'):
                return f[len(r) + 1:]
    # Ant reads "$$" as "$": a "?" stands for each "$" of a file name.
    ex = ''.join(f'                <exclude name="{rel(f).replace("$", "?")}" />\n' for f in sorted(out_java + out_kt))
    pom = re.sub(r'(<!-- EXCLUDES -->\n).*?(                </patternset>)', lambda m: m.group(1) + ex + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
