#!/usr/bin/env python3
"""Joins the libraries' classes into one jar and lays out their res for aapt (see build/libs.sh).

Debian's aapt is v1 and knows the framework of API 29; recent AARs' res need a small filter:
<macro> values inlined where @macro/.. is used, folders for API 31 and up left out, @id/x
references written @+id/x, fraction dimens left out, and android: attributes that API 29 does
not know left out of styleables, styles and layouts."""
import os, re, sys, zipfile, io, shutil, subprocess

src, out = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

def framework_attrs():
    try:
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    except OSError:
        return None
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump))

known = framework_attrs()
entries, services = {}, {}
packages, n = [], 0

def add_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for name in z.namelist():
            if name.endswith('/'):
                continue
            if name.startswith('META-INF/services/'):
                services.setdefault(name, []).append(z.read(name))
            elif name.startswith('META-INF/') and name.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')):
                continue
            elif name not in entries:
                entries[name] = z.read(name)

def filter_xml(text, macros):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr\s+name="(android:\w+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([\w.]+)">([\d.]+)%</dimen>', r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)
    if known is not None:
        unknown = lambda a: a not in known
        text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
        text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>', lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
        text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) and m.group(1) not in ('id',) else m.group(0), text)
    return text

for f in sorted(os.listdir(src)):
    path = os.path.join(src, f)
    if f.endswith('.jar'):
        add_jar(open(path, 'rb').read())
        continue
    if not f.endswith('.aar'):
        continue
    z = zipfile.ZipFile(path)
    names = z.namelist()
    for name in names:
        if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
            add_jar(z.read(name))
    res = [x for x in names if x.startswith('res/') and not x.endswith('/')]
    if not res:
        continue
    pkg = re.search(r'package="([\w.]+)"', z.read('AndroidManifest.xml').decode()).group(1)
    packages.append(pkg)
    n += 1
    base = os.path.join(out, 'res', '%03d-%s' % (n, f[:-4]))
    macros = {}
    for name in res:
        if name.endswith('.xml') and '/values' in name:
            for m in re.finditer(r'<macro\s+name="([\w.]+)"\s*>(.*?)</macro>', z.read(name).decode(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    for name in res:
        folder = name.split('/')[1]
        v = re.search(r'-v(\d+)$', folder)
        if v and int(v.group(1)) >= 30:
            continue
        dest = os.path.join(base, name)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        data = z.read(name)
        if name.endswith('.xml'):
            data = filter_xml(data.decode(), macros).encode()
        open(dest, 'wb').write(data)

for name, parts in services.items():
    lines = []
    for p in parts:
        for line in p.decode().splitlines():
            if line.strip() and line not in lines:
                lines.append(line)
    entries[name] = ('\n'.join(lines) + '\n').encode()

with zipfile.ZipFile(os.path.join(out, 'android-libs.jar'), 'w', zipfile.ZIP_DEFLATED) as j:
    for name in sorted(entries):
        j.writestr(name, entries[name])
open(os.path.join(out, 'packages.txt'), 'w').write('\n'.join(dict.fromkeys(packages)) + '\n')
print(len(entries), 'class-path entries,', n, 'res folders')
