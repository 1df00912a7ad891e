#!/usr/bin/env bash
# Links the app's resources together with the resources of every unpacked AAR, using Debian's aapt (v1),
# and writes:
#   $GEN/<pkg>/R.java          R for the app package and for every AAR package (same ids: one merged table)
#   $OUT/resources.ap_         compiled resources + binary manifest, read by Robolectric (android_resource_apk)
#   $OUT/R.txt                 text symbols of the merged table
# Called by Maven (antrun, generate-sources) after aar-unpack.sh unpacked the AARs to $OUT/aar.
#
# usage: aapt-link.sh BASEDIR OUT GEN FRAMEWORK_APK [AAPT]
set -euo pipefail

BASEDIR=$1
OUT=$2
GEN=$3
FRAMEWORK=$4
AAPT=${5:-aapt}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
AARS=$OUT/aar
RES=$OUT/res-app          # copy of the app's res/ as aapt 1 needs it

command -v "$AAPT" >/dev/null || { echo "aapt-link: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt-link: $FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$RES"
mkdir -p "$GEN" "$RES"

# --- 1. app resources
# aapt 1 knows no 'navigation' resource type ("invalid resource directory name: res navigation"):
# res/navigation*/X.xml is linked as res/xml*/X.xml, '@navigation/' becomes '@xml/', and R.navigation
# is added below as an alias of the same ids, so sources keep using R.navigation.X.
cp -r "$APP_RES/." "$RES/"
NAV_NAMES=()
for dir in "$RES"/navigation*; do
  [ -d "$dir" ] || continue
  qual=${dir#"$RES"/navigation}
  mkdir -p "$RES/xml$qual"
  for f in "$dir"/*.xml; do
    [ -e "$f" ] || continue
    name=$(basename "$f")
    if [ -e "$RES/xml$qual/$name" ]; then
      echo "aapt-link: res/navigation$qual/$name and res/xml$qual/$name would collide" >&2; exit 1
    fi
    mv "$f" "$RES/xml$qual/$name"
    NAV_NAMES+=("${name%.xml}")
  done
  rmdir "$dir"
done
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  grep -rlZ '@navigation/' "$RES" | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
fi

# --- 2. AAR resources: aapt2-only syntax -> aapt 1 syntax (same meaning, nothing dropped)
#  <id name="x"/>                      -> <item type="id" name="x"/>   (aapt 1: "Found tag id where item is expected")
#  <attr format="f" name="android:x"/> -> <attr name="android:x"/>     (a framework attr already has its format;
#                                          aapt 1: 'Attribute "android:x" has already been defined')
find "$AARS" -path '*/res/values*/*.xml' -print0 | xargs -0 -r grep -lZE '<id |<attr [^>]*name="android:' | \
  xargs -0 -r sed -E -i \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'

#  ="@id/x" in XML files (layouts, menus, xml, nav graphs) -> ="@+id/x": aapt 1 resolves ids while it
#  compiles each file, so a reference before the defining @+id fails ("No resource found that matches the
#  given name (at 'checkedButton' with value '@id/...')"); aapt 2 allows it. Applied to the app's copy too.
{ find "$AARS" -path '*/res/*/*.xml' -not -path '*/res/values*' -print0
  find "$RES" -mindepth 2 -name '*.xml' -not -path "$RES/values*" -print0; } | \
  xargs -0 -r grep -lZ '"@id/' | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

# --- 3. AAR resources and packages
# -S order: the app first, then the AARs; with aapt 1 an earlier -S overrides a later one.
RES_ARGS=(-S "$RES")
PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
while IFS= read -r man; do
  dir=$(dirname "$man")
  pkg=$(tr '\n' ' ' < "$man" | sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p')
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  # an AAR whose R.txt is non-empty has code that reads <pkg>.R
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$dir/R.txt" ]; then
    PKGS+=("$pkg")
  fi
done < <(find "$AARS" -name AndroidManifest.xml -not -path '*/res/*' | sort)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# --- 4. link
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# --- 5. R.navigation alias (see step 1)
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  RJAVA=$GEN/${APP_PKG//.//}/R.java
  {
    echo "    public static final class navigation {"
    for n in $(printf '%s\n' "${NAV_NAMES[@]}" | sort -u); do
      id=$(awk -v n="$n" '$1=="int" && $2=="xml" && $3==n {print $4}' "$OUT/R.txt")
      echo "        public static final int $n=$id;"
    done
    echo "    }"
    echo "}"
  } > "$OUT/R-navigation.part"
  # replace the last closing brace of R.java by the alias class
  sed -i '$ d' "$RJAVA"
  cat "$OUT/R-navigation.part" >> "$RJAVA"
fi

echo "aapt-link: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} AAR packages -> $OUT/resources.ap_"
