#!/bin/sh
# Called by Maven (maven-antrun-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AAR/apklib dependencies to <build dir>/aar/main (compile/runtime) and aar/test (test only).
#  1. explode every .aar/.apklib into a folder of the same name;
#  2. unpack each AAR's classes.jar and libs/*.jar into <build dir>/classes (main) or test-classes (test);
#     copy each apklib's src/ into <build dir>/generated-sources/apklib (compiled with the app);
#  3. aapt: the app's res (+ src/main/assets) and every library's res -> <build dir>/resources.ap_,
#     R.java for the app's R package and for each library's package -> <build dir>/generated-sources/r;
#  4. write com/android/tools/test_config.properties (read by Robolectric) into test-classes.
# Usage: sh android-res.sh <basedir> <build dir> <R package of the app>
set -eu
BASE=$(cd "$1" && pwd)
T=$(mkdir -p "$2" && cd "$2" && pwd)
RPKG=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "android-res.sh: needs aapt and $FRAMEWORK_RES (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/generated-sources/apklib" && mkdir -p "$T/generated-sources/apklib" "$T/generated-sources/r"
explode() { # $1 = folder with archives, $2 = folder that gets their classes
  mkdir -p "$2"
  for a in "$1"/*.aar "$1"/*.apklib; do
    [ -f "$a" ] || continue
    d="${a%.*}"
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j" && rm -f META-INF/MANIFEST.MF); fi
    done
    if [ -d "$d/src" ]; then cp -R "$d/src/." "$T/generated-sources/apklib/"; fi
  done
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

RES="-S $BASE/src/main/res"        # the first -S wins: the app's resources override the libraries'
PKGS=""
for d in "$T"/aar/main/*/; do
  if [ ! -d "$d/res" ] || [ -z "$(ls -A "$d/res")" ]; then continue; fi
  RES="$RES -S ${d}res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  PKGS="${PKGS:+$PKGS:}$p"
done
ASSETS=""
if [ -d "$BASE/src/main/assets" ]; then ASSETS="-A $BASE/src/main/assets"; fi
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" $RES $ASSETS -I "$FRAMEWORK_RES" \
  --custom-package "$RPKG" ${PKGS:+--extra-packages "$PKGS"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$RPKG
PROPS
