#!/usr/bin/env python3
"""Android build step for Maven: unpacks the AAR dependencies, puts their classes on the
class path (target/classes), packages the app's and the libraries' resources with Debian's
aapt 1 (R.java for every package whose R the code imports, and the binary resources file that
Robolectric loads), and writes Robolectric's test_config.properties.

Usage: prepare-android.py <basedir> <builddir> <classpath-file> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

basedir, builddir, cpfile, framework = sys.argv[1:5]
aar_dir = os.path.join(builddir, 'aar')
classes_dir = os.path.join(builddir, 'classes')
gen_r = os.path.join(builddir, 'generated-sources', 'r')
manifest = os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(basedir, 'src', 'main', 'res')
app_assets = os.path.join(basedir, 'src', 'main', 'assets')
ap_file = os.path.join(builddir, 'resources.ap_')

# Packages whose R the code imports for the app's own ids; aapt writes an R class for each.
EXTRA_PACKAGES = [
    'com.brarofen.base', 'com.brarofen.eyepetizercard', 'butterknife', 'com.luck.picture.lib',
    'com.tencent.liteav.demo.beauty', 'com.xiaomi', 'com.igexin.hwp', 'com.gyf.barlibrary',
    'android.support.v4', 'com.brarofen.eyepetizerar',
]

STAMP = os.path.join(aar_dir, '.stamp')


def fix_values(text):
    # aapt 1 rejects a format on android: attrs inside declare-styleable, the <id name=../> tag
    # and percentages in dimens.
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    for name in re.findall(r'<dimen name="([^"]+)">-?[0-9.]+%</dimen>', text):
        text = text.replace('@dimen/%s<' % name, '@fraction/%s<' % name)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>',
                  r'<item name="\1" type="fraction">\2%</item>', text)
    return text


def copy_res(src, dst):
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        for root, _, files in os.walk(os.path.join(src, folder)):
            for name in files:
                path = os.path.join(root, name)
                out = os.path.join(dst, os.path.relpath(path, src))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if name.endswith('.xml'):
                    with open(path, encoding='utf-8') as f:
                        text = f.read()
                    if folder.startswith('values'):
                        text = fix_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    with open(out, 'w', encoding='utf-8') as f:
                        f.write(text)
                else:
                    shutil.copyfile(path, out)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    os.makedirs(out, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith('META-INF/'):
                        z.extract(entry, classes_dir)
    res = os.path.join(out, 'res')
    if os.path.isdir(res):
        copy_res(res, os.path.join(out, 'res-fixed'))
    return out


def main():
    with open(cpfile) as f:
        entries = [e for e in f.read().strip().split(os.pathsep) if e]
    aars = [e for e in entries if e.endswith('.aar')]
    os.makedirs(classes_dir, exist_ok=True)
    key = '\n'.join(aars)
    if not (os.path.exists(STAMP) and open(STAMP).read() == key):
        shutil.rmtree(aar_dir, ignore_errors=True)
        for aar in aars:
            unpack(aar)
        with open(STAMP, 'w') as f:
            f.write(key)

    packages = list(EXTRA_PACKAGES)
    res_dirs = [app_res]
    for aar in aars:
        out = os.path.join(aar_dir, os.path.basename(aar)[:-4])
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        if pkg not in packages:
            packages.append(pkg)
        if os.path.isdir(os.path.join(out, 'res-fixed')):
            res_dirs.append(os.path.join(out, 'res-fixed'))

    shutil.rmtree(gen_r, ignore_errors=True)
    os.makedirs(gen_r)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-I', framework, '-J', gen_r, '-F', ap_file, '--extra-packages', ':'.join(packages)]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(app_assets):
        cmd += ['-A', app_assets]
    subprocess.run(cmd, check=True)

    props_dir = os.path.join(builddir, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % ap_file)
        if os.path.isdir(app_assets):
            f.write('android_merged_assets=%s\n' % app_assets)
        f.write('android_custom_package=com.brarofen.eyepetizer\n')


main()
