#!/usr/bin/env python3
"""Build step: rewrites the AARs' res files into a form that Debian's aapt (API 29) reads.
aapt2-only forms become their aapt equivalents: <id name=".."/> -> <item type="id" name=".."/>,
a format given again for an android: attribute is dropped, an attribute named twice in one
declare-styleable is kept once, and a layout's forward @id/ reference becomes @+id/."""
import re, sys, pathlib

def fix(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    def dedupe(m):
        seen, out = set(), []
        for part in re.split(r'(<attr [^>]*?/>|<attr [^>]*?>.*?</attr>)', m.group(2), flags=re.S):
            n = re.match(r'<attr name="([^"]+)"', part)
            if n:
                if n.group(1) in seen:
                    continue
                seen.add(n.group(1))
            out.append(part)
        return m.group(1) + ''.join(out) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, text, flags=re.S)

for res in sys.argv[1:]:
    for f in pathlib.Path(res).glob('values*/*.xml'):
        t = f.read_text(encoding='utf-8')
        n = fix(t)
        if n != t:
            f.write_text(n, encoding='utf-8')
    for f in pathlib.Path(res).glob('layout*/*.xml'):
        t = f.read_text(encoding='utf-8')
        if '"@id/' in t:
            f.write_text(t.replace('"@id/', '"@+id/'), encoding='utf-8')
