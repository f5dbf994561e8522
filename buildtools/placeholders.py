#!/usr/bin/env python3
"""Plain placeholder resources for the names the code uses and neither src/main/res nor a library has.

  python3 buildtools/placeholders.py [--only PATH_PREFIX] [--roots src/main/java:stubs] [--write]

Run after a build's resource step (it reads target/R.txt, the linked symbol table, to know what exists)
and after ../shared/layouts has written the layouts. For each R.<type>.<name> that the sources under
--only use and the table lacks, it plans (and with --write writes) the plainest working form:
  string   text from the name's words; %1$s.. when a caller formats it; plurals for getQuantityString
  color    the hex value in the name (text_333333, color_CC000000), else a colour from the name's hash
  dimen    the number in the name (dp_12, text_size_14sp), else 8dp
  drawable/mipmap  an 8x8 PNG of one solid colour from the name's hash
  id       an <item type="id"> (ids that no layout holds)
  array    a string-array (integer-array for getIntArray) of two items from the name
  style    an empty style (a Dialog parent where the name says dialog)
  anim/animator  a short fade; integer 0; bool false; attr a reference attr; xml an empty <paths>
  styleable  a declare-styleable with the attrs its index fields name, formats from the TypedArray getter
Values go to res/values/placeholders.xml, files to res/<type>/. Review what it plans; mend texts
where the code shows more.
"""
import argparse, collections, hashlib, os, re, struct, zlib

REF = re.compile(r'(?<![\w])(?:[a-z][\w]*\.)*R\.(\w+)\.(\w+)')
GETTERS = {'getColor': 'color', 'getColorStateList': 'color', 'getDimension': 'dimension',
           'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension',
           'getLayoutDimension': 'dimension', 'getBoolean': 'boolean', 'getInt': 'integer',
           'getInteger': 'integer', 'getString': 'string', 'getText': 'string', 'getFloat': 'float',
           'getResourceId': 'reference', 'getDrawable': 'reference', 'getFraction': 'fraction'}
NAMED = {'white': 'FFFFFF', 'black': '000000', 'red': 'E53935', 'green': '43A047', 'blue': '1E88E5',
         'gray': '9E9E9E', 'grey': '9E9E9E', 'orange': 'FB8C00', 'yellow': 'FDD835', 'transparent': '00000000'}


def sources(roots, only):
    for r in roots:
        for dp, dn, fn in os.walk(r):
            for f in fn:
                p = os.path.join(dp, f)
                if f.endswith(('.java', '.kt')) and p.startswith(only):
                    yield p


def words(name):
    return ' '.join(w for w in re.split(r'[_\W]+', name) if w).strip() or name


def hue(name):
    h = hashlib.md5(name.encode()).digest()
    return '%02X%02X%02X' % (h[0] // 2 + 64, h[1] // 2 + 64, h[2] // 2 + 64)


def color_of(name):
    m = re.search(r'(?:^|_)([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})(?:_|$)', name)
    if m:
        return '#' + m.group(1).upper()
    for w, v in NAMED.items():
        if w in name.lower():
            return '#' + v
    return '#' + hue(name)


def dimen_of(name):
    m = re.search(r'(\d+(?:_\d+)?)(dp|dip|sp|px)?(?:_|$)', name)
    unit = 'sp' if re.search(r'sp(_|$)|text|font', name) else 'dp'
    if m:
        if m.group(2):
            unit = {'dip': 'dp'}.get(m.group(2), m.group(2))
        return m.group(1).replace('_', '.') + unit
    return '8' + unit


def png(name):
    r, g, b = (int(hue(name)[i:i + 2], 16) for i in (0, 2, 4))
    raw = b''.join(b'\x00' + bytes((r, g, b)) * 8 for _ in range(8))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 8, 8, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def args_after(text, start):
    """Number of top-level arguments after position start (just past a comma) up to the closing ')'."""
    depth, n, i, seen = 0, 1, start, False
    while i < len(text):
        c = text[i]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                return n if seen else 0
            depth -= 1
        elif c == ',' and depth == 0:
            n += 1
        elif c == '"':
            j = text.find('"', i + 1)
            i = j if j > 0 else i
        if not c.isspace():
            seen = True
        i += 1
    return 0


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--roots', default='src/main/java:stubs')
    ap.add_argument('--only', default='')
    ap.add_argument('--res', default='src/main/res')
    ap.add_argument('--symbols', default='target/R.txt')
    ap.add_argument('--write', action='store_true')
    a = ap.parse_args()
    have = set()
    for line in open(a.symbols):
        p = line.split()
        if len(p) >= 3:
            have.add((p[1], p[2]))
    # files in res that aapt links but a failed build may not show yet
    for dp, dn, fn in os.walk(a.res):
        t = os.path.basename(dp).split('-')[0]
        for f in fn:
            if t != 'values':
                have.add((t, f.split('.')[0]))
    roots = [r for r in a.roots.split(':') if os.path.isdir(r)]
    uses = collections.defaultdict(list)  # (type, name) -> [(file, text, pos)]
    styleable = collections.defaultdict(dict)
    for f in sources(roots, a.only):
        text = open(f, encoding='utf-8', errors='replace').read()
        for m in REF.finditer(text):
            full = m.group(0)
            if full.startswith('android.R.'):
                continue
            t, n = m.group(1), m.group(2)
            if t == 'styleable':
                continue
            uses[(t, n)].append((f, text, m.end()))
        for m in re.finditer(r'R\.styleable\.(\w+)', text):
            n = m.group(1)
            g = re.search(r'\.(get\w+)\s*\(\s*$', text[max(0, m.start() - 60):m.start()])
            styleable[n].setdefault('_getter', g.group(1) if g else None)
    values = collections.defaultdict(list)
    files = {}
    for (t, n), places in sorted(uses.items()):
        if (t, n) in have:
            continue
        if t == 'string':
            plural = any(re.search(r'getQuantityString\s*\(\s*$', txt[max(0, p - 40 - len(n)):p - len(n) - 9]) for _, txt, p in places)
            k = 0
            for _, txt, p in places:
                if txt[p:p + 40].lstrip().startswith(','):
                    pre = txt[max(0, p - 60):p]
                    if re.search(r'get(?:String|QuantityString)\s*\(\s*[\w.]*R\.string\.\w+$', pre):
                        k = max(k, args_after(txt, txt.index(',', p) + 1) - (1 if plural else 0))
                m2 = re.search(r'format\s*\(\s*[^;]{0,80}?R\.string\.' + n + r'\s*\)\s*,', txt[max(0, p - 120):p + 10])
                if m2:
                    k = max(k, args_after(txt, txt.index(',', p) + 1))
            body = esc(words(n)) + ''.join(' %%%d$s' % (i + 1) for i in range(k))
            if plural:
                values['plurals'].append('    <plurals name="%s">\n        <item quantity="one">%s</item>\n'
                                         '        <item quantity="other">%s</item>\n    </plurals>' % (n, body, body))
            else:
                values['string'].append('    <string name="%s">%s</string>' % (n, body))
        elif t == 'color':
            values['color'].append('    <color name="%s">%s</color>' % (n, color_of(n)))
        elif t == 'dimen':
            values['dimen'].append('    <dimen name="%s">%s</dimen>' % (n, dimen_of(n)))
        elif t == 'id':
            values['id'].append('    <item type="id" name="%s"/>' % n)
        elif t == 'integer':
            values['integer'].append('    <integer name="%s">0</integer>' % n)
        elif t == 'bool':
            values['bool'].append('    <bool name="%s">false</bool>' % n)
        elif t == 'attr':
            values['attr'].append('    <attr name="%s" format="reference"/>' % n)
        elif t == 'array':
            ints = any(re.search(r'getIntArray\s*\(\s*[\w.]*$', txt[max(0, p - 60):p - len(n) - 8]) for _, txt, p in places)
            if ints:
                values['array'].append('    <integer-array name="%s">\n        <item>0</item>\n        <item>1</item>\n    </integer-array>' % n)
            else:
                values['array'].append('    <string-array name="%s">\n        <item>%s 1</item>\n        <item>%s 2</item>\n    </string-array>' % (n, esc(words(n)), esc(words(n))))
        elif t == 'style':
            parent = ' parent="Theme.AppCompat.Light.Dialog"' if 'dialog' in n.lower() and 'anim' not in n.lower() else ''
            values['style'].append('    <style name="%s"%s/>' % (n, parent))
        elif t in ('drawable', 'mipmap'):
            files['%s/%s.png' % (t, n)] = png(n)
        elif t in ('anim', 'animator'):
            files['%s/%s.xml' % (t, n)] = ('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
                                           '    android:duration="200" android:fromAlpha="0" android:toAlpha="1" />\n'
                                           if t == 'anim' else
                                           '<?xml version="1.0" encoding="utf-8"?>\n<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android"\n'
                                           '    android:duration="200" android:propertyName="alpha" android:valueFrom="0" android:valueTo="1" />\n')
        elif t == 'xml':
            files['xml/%s.xml' % n] = ('<?xml version="1.0" encoding="utf-8"?>\n<paths>\n    <external-path name="external" path="." />\n'
                                       '    <files-path name="files" path="." />\n    <cache-path name="cache" path="." />\n</paths>\n')
        elif t == 'layout':
            print('layout %s is missing: run ../shared/layouts first (used by %s)' % (n, places[0][0]))
        else:
            print('not planned: R.%s.%s (%s)' % (t, n, places[0][0]))
    # styleables: R.styleable.X (the array) and X_attr (index fields)
    arrays = {n for n in styleable if not any(n.startswith(o + '_') for o in styleable if o != n)}
    for arr in sorted(arrays):
        if ('styleable', arr) in have:
            continue
        attrs = []
        for n, info in sorted(styleable.items()):
            if n.startswith(arr + '_'):
                an = n[len(arr) + 1:]
                fmt = GETTERS.get(info.get('_getter') or '', 'reference')
                if an.startswith('android_'):
                    attrs.append('        <attr name="android:%s"/>' % an[8:])
                elif ('attr', an) in have:
                    attrs.append('        <attr name="%s"/>' % an)
                else:
                    attrs.append('        <attr name="%s" format="%s"/>' % (an, fmt))
        values['styleable'].append('    <declare-styleable name="%s">\n%s\n    </declare-styleable>' % (arr, '\n'.join(attrs)) if attrs
                                   else '    <declare-styleable name="%s"/>' % arr)
    n_values = sum(len(v) for v in values.values())
    print('%d values, %d files planned' % (n_values, len(files)))
    if not a.write:
        for k, v in values.items():
            print(k, len(v))
        return
    if n_values:
        out = os.path.join(a.res, 'values', 'placeholders.xml')
        old = open(out, encoding='utf-8').read() if os.path.exists(out) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
        body = '\n'.join(x for k in sorted(values) for x in values[k])
        old = old.replace('</resources>', body + '\n</resources>')
        open(out, 'w', encoding='utf-8').write(old)
    for rel, data in files.items():
        p = os.path.join(a.res, rel)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'wb') as fh:
            fh.write(data if isinstance(data, bytes) else data.encode())


if __name__ == '__main__':
    main()
