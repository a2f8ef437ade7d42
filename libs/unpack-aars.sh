#!/bin/sh
# Unpacks each AAR copied to $1/aar-files: its res and manifest into $1/aar/NAME (for aapt),
# its classes.jar and libs/*.jar into $1/classes (the class path of this module).
set -e
T="$1"
mkdir -p "$T/aar" "$T/classes"
# Intercom's POMs import a BOM that the registry doesn't serve, so Maven can't read them: its AARs
# are fetched by name into the local repository (their dependencies are listed in pom.xml).
for a in intercom-sdk-base intercom-sdk-ui intercom-sdk-lightcompressor; do
  m="$2/io/intercom/android/$a/17.4.7/$a-17.4.7.aar"
  [ -f "$m" ] || { mkdir -p "$(dirname "$m")"; curl -sSfL -o "$m.part" "https://repo.maven.apache.org/maven2/io/intercom/android/$a/17.4.7/$a-17.4.7.aar"; mv "$m.part" "$m"; }
  cp "$m" "$T/aar-files/io.intercom.android.$a.aar"
done
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "$T/aar/$n/.done" ] && continue
  rm -rf "$T/aar/$n"; mkdir -p "$T/aar/$n"
  (cd "$T/aar/$n" && jar xf "$f")
  for j in "$T/aar/$n"/classes.jar "$T/aar/$n"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
  done
  if [ -d "$T/aar/$n/res" ]; then
    # Debian's aapt (v1) wants <item type="id"> where newer AARs write <id>
    # and rejects a format on an android: attribute, an @id/ that a later file declares, and
    # attributes newer than its framework-res (API 29), such as android:lStar
    find "$T/aar/$n/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g; /<attr name="android:lStar"\/>/d' {} +
    find "$T/aar/$n/res" -name '*.xml' -path '*layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  touch "$T/aar/$n/.done"
done
rm -rf "$T/classes/META-INF/"*.SF "$T/classes/META-INF/"*.RSA "$T/classes/META-INF/"*.DSA
