#!/usr/bin/env bash
# Unzips every copied AAR into target/aar/NAME and its classes.jar into target/classes.
set -euo pipefail
t="$1"
mkdir -p "$t/aar" "$t/classes"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aar/$n"
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  # Kotlin needs the module files to see top-level functions (e.g. core-ktx's ViewGroup.children).
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; }
done
exit 0
