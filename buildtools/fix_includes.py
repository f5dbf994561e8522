#!/usr/bin/env python3
"""Rewrites the pom's buildable include block from target/buildable/compiles.txt so that it is right
for Maven: its includes apply to every source root at once, so a folder pattern is used only where
every file below that folder, in src/main/java and in stubs alike, compiles; and '$$' (which Maven's
interpolation turns into '$') is written '*'."""
import os, re, collections
ROOTS = ['src/main/java', 'stubs']
ok = {l.strip() for l in open('target/buildable/compiles.txt') if l.strip()}
tree = collections.defaultdict(lambda: [0, 0])   # rel dir -> [files, ok files] over its subtree
files = collections.defaultdict(list)            # rel dir -> [(name, ok)] directly in it
for r in ROOTS:
    for dp, dn, fn in os.walk(r):
        for f in fn:
            if not f.endswith('.java'):
                continue
            p = os.path.join(dp, f)
            rel = os.path.relpath(p, r)
            d = os.path.dirname(rel)
            good = os.path.normpath(p) in ok
            files[d].append((f, good))
            parts = d.split('/') if d else []
            for i in range(len(parts) + 1):
                key = '/'.join(parts[:i])
                tree[key][0] += 1
                tree[key][1] += good
subdirs = collections.defaultdict(set)
for d in tree:
    if d:
        parent = os.path.dirname(d)
        subdirs[parent].add(d)
out = []
def walk(d):
    n, g = tree[d]
    if g == 0:
        return
    if n == g and d:
        out.append(d + '/**/*.java')
        return
    for f, good in sorted(files.get(d, [])):
        if good:
            out.append((d + '/' if d else '') + f)
    for s in sorted(subdirs[d]):
        walk(s)
walk('')
out = sorted(set(x.replace('$$', '*') for x in out))
pom = open('pom.xml').read()
m = re.search(r'^([ \t]*)<!-- buildable:begin -->.*?<!-- buildable:end -->', pom, re.S | re.M)
ind = m.group(1)
block = '\n'.join([ind + '<!-- buildable:begin -->'] + [ind + '<include>%s</include>' % p for p in out] + [ind + '<!-- buildable:end -->'])
open('pom.xml', 'w').write(pom[:m.start()] + block + pom[m.end():])
print('include block: %d patterns for %d files' % (len(out), len(ok)))
