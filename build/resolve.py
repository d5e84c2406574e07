#!/usr/bin/env python3
"""Reads a verbose `dependency:tree` of libs/pom.xml and writes a pom that names every library once, at the
highest version the tree asks for (Android's own build resolves so), with its real packaging (aar or
jar, read from its POM), so that `copy-dependencies` fetches each file as it is published."""
import os, re, sys

tree, out = sys.argv[1], sys.argv[2]
repo = os.path.expanduser('~/.m2/repository')

def key(v):
    return [int(p) if p.isdigit() else -1 for p in re.split(r'[.-]', v)]

best, types = {}, {}
for line in open(tree):
    m = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):(?:([\w.\-]+):)?([\w.\-]+):(compile|runtime|provided|test|system)', line)
    if not m or line.startswith(('com.albelix',)):
        continue
    g, a, t, _, v, scope = m.groups()
    types.setdefault((g, a), set()).add(t)
    if scope == 'test':
        continue
    if (g, a) not in best or key(v) > key(best[(g, a)]):
        best[(g, a)] = v

deps = []
for (g, a), v in sorted(best.items()):
    pom = os.path.join(repo, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
    packaging = 'aar' if 'aar' in types[(g, a)] else 'jar'
    if not os.path.exists(pom):
        print('not served, left out:', g, a, v)
        continue
    if os.path.exists(pom):
        m = re.search(r'<packaging>\s*(\w+)\s*</packaging>', open(pom, errors='replace').read())
        if m:
            packaging = m.group(1)
    if packaging == 'pom' and 'jar' in types[(g, a)]:
        packaging = 'jar'   # a jar published under a POM that says pom
    if packaging in ('pom', 'bundle'):
        packaging = 'jar' if packaging == 'bundle' else None
    if packaging is None:
        continue
    deps.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                f'<type>{packaging}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                f'</exclusion></exclusions></dependency>')

open(out, 'w').write(f'''<?xml version="1.0" encoding="UTF-8"?>
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>com.albelix</groupId><artifactId>myfitapp-libs-resolved</artifactId><version>1.0</version>
  <packaging>pom</packaging>
  <dependencies>
{chr(10).join(deps)}
  </dependencies>
</project>
''')
print(len(deps), 'libraries')
