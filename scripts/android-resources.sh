#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips the AARs' classes into target/(test-)classes, runs aapt
# over src/main/res and the AARs' res/ (R.java and target/resources.ap_), and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }
# AAR manifest packages whose res/ is NOT merged (the old support library clashes with androidx).
SKIP_RES=${SKIP_RES:-'^android\.support\.'}

unzip_aars() {  # $1 = folder of .aar files, $2 = class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
  done
  return 0
}
unzip_aars "$T/aar" "$T/classes"
unzip_aars "$T/aar-test" "$T/test-classes"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aar/*/; do
  pkg=$(manifest_package "$aar/AndroidManifest.xml")
  [[ -z "$pkg" || "$pkg" =~ $SKIP_RES ]] && continue
  [ -d "$aar/res" ] || continue
  res_args+=(-S "${aar%/}/res")
  packages+=("$pkg")
done
assets_args=()
[ -d src/main/assets ] && assets_args=(-A src/main/assets)

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(manifest_package src/main/AndroidManifest.xml)
PROPS
