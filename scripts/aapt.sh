#!/bin/bash
# Builds R (the app's and every library's) and target/resources.ap_ with Debian's aapt,
# from src/main/res and the resources of the AARs that maven-dependency-plugin copied to target/aar.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/classes/META-INF/services && mkdir -p $T/aar-x $T/classes/META-INF/services $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  # service files (ACRA's collectors, sender and toast plugins) are merged, as the Android build merges them
  for s in $([ -f "$d/classes.jar" ] && unzip -Z1 "$d/classes.jar" 'META-INF/services/*' 2>/dev/null || true); do
    unzip -p "$d/classes.jar" "$s" >> $T/classes/$s; echo >> $T/classes/$s
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^es.draretro.draretro3ventas$' | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=es.draretro.draretro3ventas
P
# The library R classes are compiled here, since the compiler plugin keeps the stale copies of two of them
# (src/main/java/androidx/**/R.java) out of the build by name, which would drop aapt's copies too.
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-sources/r -name R.java)
