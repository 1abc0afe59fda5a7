#!/usr/bin/env python3
"""Writes the copy of TaldaTecApp_HiltComponents.java that dagger-compiler runs over (second javac pass).
Each name of a class that is not built yet (not in target/classes nor on the class path) is left out:
its import, its entry in a module or implements list, and each component method that names it; an
@Override stays only where a remaining supertype declares the method. Once every class is built the
copy equals the tracked file.
Java Dagger modules whose @Provides factories are not built are copied beside it, for dagger-compiler to write
their factories. (Modules are written in Java: no annotation processor runs over the Kotlin sources.)
usage: hilt-component.py SRC_FILE CLASSES_DIR CLASSPATH OUT_DIR APP_SRC"""
import os, re, shutil, subprocess, sys, zipfile

src, classes, cp, out, app_src = sys.argv[1:6]
text = open(src).read()
pkg = re.search(r'^package ([\w.]+);', text, re.M).group(1)
imports = dict((m.group(1).rsplit('.', 1)[1], m.group(1)) for m in re.finditer(r'^import ([\w.]+);', text, re.M))
nested = set(re.findall(r'(?:class|interface) (\w+)', text))
jar_classes = set()
for p in cp.split(os.pathsep):
    if p.endswith('.jar') and os.path.isfile(p):
        jar_classes.update(n[:-6] for n in zipfile.ZipFile(p).namelist() if n.endswith('.class'))

def built(fqn):
    parts = fqn.split('.')
    for i in range(len(parts), 0, -1):  # a.b.C.D may be the nested class a/b/C$D
        path = '/'.join(parts[:i]) + ''.join('$' + p for p in parts[i:])
        if os.path.isfile(os.path.join(classes, path + '.class')) or path in jar_classes:
            return True
    return False

def fqn(name):
    first = name.split('.')[0]
    if first in nested or first in ('java', 'javax', 'Override', 'String', 'Object', 'Class', 'Boolean'):
        return None
    if first in imports:
        return imports[first] + name[len(first):]
    return name if first[0].islower() else pkg + '.' + name

def ok(code):
    code = re.sub(r'//.*|"[^"]*"', '', code)
    for name in re.findall(r'\b(?:[a-z]\w*\.)*[A-Z]\w*(?:\.[A-Z]\w*)*|\b[a-z]\w*(?:\.\w+)+', code):
        f = fqn(name)
        if f and not built(f):
            return False
    return True

lines = text.split('\n')
keep = []
i = 0
while i < len(lines):
    line = lines[i]
    s = line.strip()
    if s.startswith('import '):
        if ok(s[7:-1]):
            keep.append(line)
    elif s == '@Override' and i + 1 < len(lines) and 'abstract' in lines[i + 1]:
        if ok(lines[i + 1]):
            keep += [line, lines[i + 1]]
        i += 1
    elif re.match(r'\s*public abstract (?!static)', line) and s.endswith(';'):
        if ok(s):
            keep.append(line)
    elif ' implements ' in line and 'class ' in line:
        head, first = line.split(' implements ')
        if ok(first.rstrip(',{ ')):
            keep.append(line)
        else:
            keep.append(head + ' implements')
    elif re.fullmatch(r'[\w.]+(\.class)?,?', s) and not ok(s.rstrip(',')):
        pass
    else:
        keep.append(line)
    i += 1
text = '\n'.join(keep)
text = re.sub(r' implements\n\s*', ' implements ', text)

# an @Override stays where a remaining supertype of that component declares the method
supers = {}
for m in re.finditer(r'class (\w+) implements ([^{]+)\{', text):
    supers[m.group(1)] = [fqn(n.strip()) for n in m.group(2).split(',') if fqn(n.strip())]
names = sorted(set(f for fs in supers.values() for f in fs))
declared = {}
if names:
    r = subprocess.run(['javap', '-cp', classes + os.pathsep + cp] + names, capture_output=True, text=True)
    cur = None
    for l in r.stdout.split('\n'):
        m = re.match(r'.*interface ([\w.$]+)', l)
        if m:
            cur = m.group(1).replace('$', '.')
            declared[cur] = set()
        elif cur and '(' in l:
            declared[cur].add(l.split('(')[0].split()[-1])
out_lines, owner = [], None
tl = text.split('\n')
for i, line in enumerate(tl):
    m = re.search(r'class (\w+) implements', line)
    if m:
        owner = m.group(1)
    if line.strip() == '@Override' and i + 1 < len(tl):
        meth = tl[i + 1].split('(')[0].split()[-1]
        if not any(meth in declared.get(f, ()) for f in supers.get(owner, ())):
            continue
    out_lines.append(line)
dest = os.path.join(out, *pkg.split('.'))
os.makedirs(dest, exist_ok=True)
open(os.path.join(dest, os.path.basename(src)), 'w').write('\n'.join(out_lines))

# the Dagger modules whose @Provides factories are not in the tree: dagger-compiler writes them in the same pass
for d, _, fs in os.walk(app_src):
    for f in fs:
        p = os.path.join(d, f)
        if f.endswith('.java') and '@Provides' in open(p).read():
            rel = os.path.relpath(p, app_src)
            name = f[:-5] + '_'
            if not any(n.startswith(name) and n.endswith('Factory.java') for n in fs):
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy(p, os.path.join(out, rel))
