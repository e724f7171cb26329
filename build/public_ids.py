#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml so that aapt hands out the ids that R.java gives.

usage: public_ids.py R.java RES_DIR OUT_DIR
Every R.id name becomes an id item; every other resource of R.java that RES_DIR defines is pinned
with a public entry (aapt refuses public entries for resources that are not defined).
"""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, res_dir, out_dir = sys.argv[1:4]

ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
    if m and kind != "styleable":
        ids.setdefault(kind, {})[m.group(1)] = int(m.group(2), 0)

defined = {}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "integer": "integer",
              "bool": "bool", "string-array": "array", "integer-array": "array", "array": "array", "attr": "attr",
              "drawable": "drawable", "plurals": "plurals"}
for folder in sorted(os.listdir(res_dir)):
    path = os.path.join(res_dir, folder)
    base = folder.split("-")[0]
    if base == "values":
        for name in sorted(os.listdir(path)):
            if not name.endswith(".xml") or name in ("public.xml",):
                continue
            for el in ET.parse(os.path.join(path, name)).getroot().iter():
                kind = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                if kind and el.get("name") and not el.get("name").startswith("android:"):
                    defined.setdefault(kind, {})[el.get("name").replace(".", "_")] = el.get("name")
    else:
        for name in os.listdir(path):
            stem = name.split(".")[0]
            defined.setdefault("drawable" if base == "mipmap" else base, {})[stem] = stem

os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
with open(os.path.join(out_dir, "values", "ids.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for name in sorted(ids.get("id", {})):
        f.write("  <item type=\"id\" name=\"%s\"/>\n" % name)
    f.write("</resources>\n")
with open(os.path.join(out_dir, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for kind in sorted(ids):
        for name, value in sorted(ids[kind].items(), key=lambda e: e[1]):
            real = name if kind == "id" else defined.get(kind, {}).get(name)
            if real:
                f.write("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n" % (kind, real, value))
    f.write("</resources>\n")
