#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined under src/main/res (and the aar res folders
given as arguments) is pinned to the number the code holds for its name (the hand-written R$*.java and R.java,
the library's *Ids/*Resources tables); a resource that no table names gets a number of its type that no table
and no literal in the code uses. Types that no table has are left to aapt.
Usage: tools/pin.py [extra res folder ...]
"""
import os, re, sys
import xml.etree.ElementTree as ET

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
java = os.path.join(top, 'src/main/java')
res_dirs = [os.path.join(top, 'src/main/res')] + sys.argv[1:]
out = os.path.join(top, 'src/main/res/values/public.xml')

TABLES = {
    'id': ['com/welritor/erp/inventory/R$id.java', 'com/welritor/erp/library/ViewIds.java'],
    'layout': ['com/welritor/erp/inventory/R$layout.java', 'com/welritor/erp/library/LayoutIds.java'],
    'drawable': ['com/welritor/erp/library/Drawables.java', 'app/res/drawable/DrawableIds.java'],
    'color': ['com/welritor/erp/inventory/R$color.java', 'com/welritor/erp/library/ColorResources.java'],
    'dimen': ['com/welritor/erp/inventory/R$dimen.java', 'com/welritor/erp/library/DimenResources.java'],
    'style': ['com/welritor/erp/inventory/R.java', 'com/welritor/erp/library/StyleResourceIds.java'],
    'menu': ['com/welritor/erp/inventory/R$menu.java', 'com/welritor/erp/library/MenuIds.java'],
    'xml': ['com/welritor/erp/inventory/R$xml.java', 'com/welritor/erp/library/XmlIds.java'],
    'raw': ['com/welritor/erp/inventory/R$raw.java'],
    'string': ['com/welritor/erp/library/StringResources.java'],
    'integer': ['com/welritor/erp/library/IntegerResources.java'],
}
NUM = r'(0x[0-9a-fA-F]+|\d+)'


def table(paths):
    names = {}
    for p in paths:
        text = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(os.path.join(java, p), encoding='utf-8').read(), flags=re.S)
        for name, num in re.findall(r'\b([A-Za-z_]\w*)\s*=\s*' + NUM + r'\s*;', text):
            names[name] = int(num, 0)
    return names


tables = {t: table(p) for t, p in TABLES.items()}
literals = set()
for d, _, files in os.walk(java):
    for f in files:
        if f.endswith('.java'):
            for num in re.findall(r'\b(0x7[fF][0-9a-fA-F]{6}|21[34]\d{7})\b', open(os.path.join(d, f), encoding='utf-8').read()):
                literals.add(int(num, 0))

defined = {}  # (type, name)
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'integer': 'integer', 'bool': 'bool',
               'style': 'style', 'attr': 'attr', 'drawable': 'drawable', 'fraction': 'fraction', 'plurals': 'plurals',
               'array': 'array', 'string-array': 'array', 'integer-array': 'array'}
for rd in res_dirs:
    if not os.path.isdir(rd):
        continue
    for sub in sorted(os.listdir(rd)):
        kind = sub.split('-')[0]
        for f in sorted(os.listdir(os.path.join(rd, sub))):
            path = os.path.join(rd, sub, f)
            if kind != 'values':
                defined[(kind, f.split('.')[0])] = 1
                continue
            if os.path.abspath(path) in (out, os.path.join(top, 'src/main/res/values/ids.xml')):
                continue
            for el in ET.parse(path).getroot():
                if not isinstance(el.tag, str):
                    continue
                name = el.get('name')
                if el.tag == 'item':
                    defined[(el.get('type'), name)] = 1
                elif el.tag == 'declare-styleable':
                    for a in el.findall('attr'):
                        if a.get('name') and ':' not in a.get('name'):
                            defined[('attr', a.get('name'))] = 1
                elif el.tag in VALUE_TYPES:
                    defined[(VALUE_TYPES[el.tag], name)] = 1

# the ids that layouts and menus name are declared in values/ids.xml (aapt takes <public> only for an id
# declared in values)
ids_out = os.path.join(top, 'src/main/res/values/ids.xml')
ids = set()
for d, _, files in os.walk(res_dirs[0]):
    if os.path.basename(d).split('-')[0] != 'values':
        for f in files:
            if f.endswith('.xml'):
                ids |= set(re.findall(r'"@\+?id/(\w+)"', open(os.path.join(d, f), encoding='utf-8').read()))
ids -= set(n for k, n in defined if k == 'id')
for n in ids:
    defined[('id', n)] = 1
ids_text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin.py: the ids that layouts and menus name. -->\n<resources>\n' + ''.join('    <item type="id" name="%s" />\n' % n for n in sorted(ids)) + '</resources>\n'

lines = []
for kind in sorted(set(k for k, _ in defined)):
    if kind not in tables:
        continue
    names = tables[kind]
    taken = set(names.values()) | literals
    type_byte = next(iter(names.values())) & 0xffff0000
    free = (type_byte | i for i in range(0x10000) if (type_byte | i) not in taken)
    for name in sorted(n for k, n in defined if k == kind):
        key = name.replace('.', '_')
        # a placeholder for a number the code holds only as a literal (no name in any table): hole_7f0802a8
        hole = re.match(r'hole_([0-9a-f]{8})$', name)
        if hole and int(hole.group(1), 16) in literals - set(names.values()):
            num = int(hole.group(1), 16)
        else:
            num = names[key] if key in names else next(free)
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, num))

text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin.py: the numbers the code holds for these names. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n'
if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
    open(out, 'w', encoding='utf-8').write(text)
if not os.path.exists(ids_out) or open(ids_out, encoding='utf-8').read() != ids_text:
    open(ids_out, 'w', encoding='utf-8').write(ids_text)
