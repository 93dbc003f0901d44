#!/usr/bin/env python3
"""Staging of the sources into the build.

  tools/stage.py                 recompute the STAGING block of pom.xml: every file under src/main/java and
                                 stubs/ is compiled, files with errors are left out, until the rest compiles
  tools/stage.py --check [PATH]  compile what the pom compiles now plus PATH (files or folders, any number);
                                 print the errors (those in PATH first); exit 1 on any error
Options: --build DIR  build directory (default target; a second working copy may use its own).
"""
import os, re, subprocess, sys, tempfile, glob

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = [os.path.join(top, 'src/main/java'), os.path.join(top, 'stubs')]
args = sys.argv[1:]
build = os.path.join(top, 'target')
if '--build' in args:
    i = args.index('--build')
    build = os.path.abspath(args[i + 1])
    del args[i:i + 2]
pom_path = os.path.join(top, 'pom.xml')
BEGIN, END = '<!-- BEGIN STAGING -->', '<!-- END STAGING -->'


def rel(path):
    path = os.path.abspath(path)
    for r in roots:
        if path.startswith(r + '/'):
            return path[len(r) + 1:]
    return None


def pom_excludes():
    pom = open(pom_path, encoding='utf-8').read()
    fixed, staged = [], []
    section = fixed
    for line in pom[pom.index('<excludes>'):pom.index('</excludes>')].splitlines():
        if BEGIN in line:
            section = staged
        m = re.search(r'<exclude>(.*)</exclude>', line)
        if m:
            section.append(m.group(1))
    return fixed, staged


_compiled = {}


def matches(path, patterns):
    key = tuple(patterns)
    if key not in _compiled:
        rx = '|'.join('^' + re.escape(p).replace(r'\*\*/', '(.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*') + '$'
                      for p in patterns)
        _compiled[key] = re.compile(rx or '(?!)')
    return bool(_compiled[key].match(path))


def prepare():
    cpfile = os.path.join(build, 'classpath.txt')
    subprocess.run(['mvn', '-q', '-DbuildDir=' + build, 'generate-sources', 'dependency:build-classpath',
                    '-Dmdep.outputFile=' + cpfile, '-DincludeScope=compile'], cwd=top, check=True)
    cp = open(cpfile).read().strip().split(':')
    cp += glob.glob(os.path.join(build, 'aar/*/classes.jar')) + [os.path.join(build, 'r-classes')]
    lombok = [p for p in cp if '/lombok/' in p]
    return ':'.join(cp), ':'.join(lombok)


def all_sources():
    out = []
    for r in roots:
        for d, _, files in os.walk(r):
            out += [os.path.join(d, f) for f in files if f.endswith('.java')]
    return sorted(out)


def compile_(files, cp, lombok):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
        lst.write('\n'.join('"%s"' % f for f in files))
        lst.close()
        r = subprocess.run(['javac', '-encoding', 'UTF-8', '--release', '17', '-nowarn', '-Xmaxerrs', '1000000',
                            '-implicit:none', '-cp', cp, '-processorpath', lombok,
                            '-d', out, '@' + lst.name], capture_output=True, text=True)
        os.unlink(lst.name)
    errs = {}
    for line in r.stdout.splitlines() + r.stderr.splitlines():
        m = re.match(r'^(/.*?\.java):(\d+): error: (.*)$', line)
        if m:
            errs.setdefault(m.group(1), []).append('%s: %s' % (m.group(2), m.group(3)))
    if r.returncode != 0 and not errs:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(2)
    return errs


def main():
    cp, lombok = prepare()
    fixed, staged = pom_excludes()
    srcs = [f for f in all_sources() if not matches(rel(f), fixed)]
    if args and args[0] == '--check':
        extra = [os.path.abspath(p) for p in args[1:]]
        inside = lambda f: any(f == e or f.startswith(e.rstrip('/') + '/') for e in extra)
        files = [f for f in srcs if not matches(rel(f), staged) or inside(f)]
        errs = compile_(files, cp, lombok)
        mine = sorted(f for f in errs if inside(f))
        for f in mine + sorted(f for f in errs if not inside(f)):
            print('%s  (%d errors)%s' % (os.path.relpath(f, top), len(errs[f]), '' if inside(f) else '  [outside the paths]'))
            for e in errs[f]:
                print('   ' + e)
        print('%d files with errors, %d of them in the paths, %d files compiled' % (len(errs), len(mine), len(files)))
        sys.exit(1 if errs else 0)
    files = srcs
    while True:
        errs = compile_(files, cp, lombok)
        print('%d files, %d with errors' % (len(files), len(errs)), flush=True)
        if not errs:
            break
        bad = set(errs)
        files = [f for f in files if f not in bad]
    left = sorted(set(rel(f) for f in srcs) - set(rel(f) for f in files))
    pom = open(pom_path, encoding='utf-8').read()
    a, b = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    indent = pom[pom.rindex('\n', 0, b) + 1:b]
    block = ''.join('\n%s<exclude>%s</exclude>' % (indent, p) for p in left)
    open(pom_path, 'w', encoding='utf-8').write(pom[:a] + block + '\n' + indent + pom[b:])
    print('%d files compiled, %d left out' % (len(files), len(left)))


main()
