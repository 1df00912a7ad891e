#!/usr/bin/env bash
# Unpacks every .aar below SRC (as laid out by maven-dependency-plugin copy-dependencies with
# useRepositoryLayout) into DEST/<group path>/<artifact>/<version>/ and extracts the classes of each AAR
# (classes.jar and libs/*.jar) into CLASSES, a directory that is already on Maven's class path
# (target/classes or target/test-classes).
#
# usage: aar-unpack.sh SRC DEST CLASSES
set -euo pipefail
SRC=$1
DEST=$2
CLASSES=$3
command -v unzip >/dev/null || { echo "aar-unpack: unzip not found: apt-get install unzip" >&2; exit 1; }
rm -rf "$DEST"
mkdir -p "$DEST" "$CLASSES"
[ -d "$SRC" ] || exit 0
n=0
while IFS= read -r aar; do
  rel=${aar#"$SRC"/}
  dir=$DEST/$(dirname "$rel")
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$CLASSES"
  done
  n=$((n + 1))
done < <(find "$SRC" -name '*.aar' | sort)
rm -f "$CLASSES/module-info.class"
echo "aar-unpack: $n AARs from $SRC -> classes in $CLASSES"
