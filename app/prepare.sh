#!/bin/sh
# Stages what the build compiles into app/target/staged: every source under src/main/java except
# those in pending-sources.txt, and the stand-ins in stubs/. Then compiles src/main/res with the
# AARs' resources (Debian's aapt, against framework-res.apk) into R classes there, and tells
# Robolectric where the compiled resources are.
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T="$ROOT/app/target"
rm -rf "$T/staged" "$T/android"
mkdir -p "$T/staged" "$T/android" "$T/test-classes/com/android/tools"
sed -n 's|^src/main/java/||p' "$ROOT/pending-sources.txt" > "$T/pending.lst"
(cd "$ROOT/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' \
  | grep -vxF -f "$T/pending.lst" | xargs cp --parents -t "$T/staged")
[ ! -d "$ROOT/stubs" ] || (cd "$ROOT/stubs" && find . -type f \( -name '*.kt' -o -name '*.java' \) | xargs -r cp --parents -t "$T/staged")

RES="-S $ROOT/src/main/res"; PKGS="com.gallaza.gallazaSdk"
for d in "$ROOT"/libs/target/aar/*/; do
  [ -d "$d/res" ] || continue
  RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" $RES \
  -A "$ROOT/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package io.valvifen.emcd_flutter --extra-packages "$PKGS" \
  -J "$T/staged" -F "$T/android/resources.ap_" 2>&1 | grep -v 'nothing matches overlay' || true
[ -f "$T/android/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# That aapt drops android:lStar (unpack-aars.sh), which androidx.core's ColorStateListItem reads:
# it is put back at its place in the sorted array (0x0101064f, after android:alpha).
grep -rlZ --include=R.java 'ColorStateListItem = {' "$T/staged" | xargs -0 -r perl -0pi -e \
  's/(ColorStateListItem = \{\s*0x010101a5, 0x0101031f, )/${1}0x0101064f, /; s/(ColorStateListItem_alpha) = 2;/$1 = 3;/;
   s/(ColorStateListItem_lStar) = 3;/$1 = 4;\n        public static final int ColorStateListItem_android_lStar = 2;/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/android/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=io.valvifen.emcd_flutter
P
