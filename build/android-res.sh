#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs).
#  - unpacks every AAR; its classes.jar (+ libs/*.jar) go into target/classes (main AARs)
#    or target/test-classes (test-only AARs), so javac/kotlinc/surefire see them;
#  - compiles app res + all AAR res with Debian's aapt into target/resources.ap_ and writes
#    R.java for the manifest package, every AAR package that has resources, and $EXTRA_PACKAGES;
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
EXPLODED=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

res_args=(-S "$APP_RES")
packages=()
extract_jar() {  # $1 = jar, $2 = dir; keeps META-INF/services etc., drops the manifest
  local rc=0
  unzip -qq -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || rc=$?
  # 11 = the exclusion matched nothing / nothing else to extract (e.g. support-v4's empty classes.jar)
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-res.sh: unzip $1 failed ($rc)" >&2; exit $rc; }
}
unpack() {   # $1 = dir with *.aar, $2 = class output dir, $3 = yes if its res/ is linked
  shopt -s nullglob
  local aar name dir jar pkg
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      extract_jar "$jar" "$2"
    done
    if [ "$3" = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
}
unpack "$TARGET/aar/main" "$TARGET/classes" yes
unpack "$TARGET/aar/test" "$TARGET/test-classes" no

app_pkg=$(manifest_package "$MANIFEST")
IFS=: read -r -a extra <<< "$EXTRA_PACKAGES"
extra_list=$(printf '%s\n' "${packages[@]}" "${extra[@]}" | grep -v -x -F "$app_pkg" | grep . | sort -u | paste -sd:)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -A "$BASEDIR/src/main/assets" \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$extra_list" \
  -F "$APK"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
