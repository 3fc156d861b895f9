#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#   android-res.sh <project.build.directory> <project.basedir> <app package>
# Expects maven-dependency-plugin:copy-dependencies to have put the main AARs in
# <build>/aar and the test-only AARs in <build>/aar-test. It
#   1. unpacks every AAR into a folder of its own next to it,
#   2. copies each AAR's classes.jar (and libs/*.jar) contents into target/classes
#      (test AARs: target/test-classes) so javac, surefire and Robolectric see them,
#   3. runs aapt over the app's res plus every AAR's res -> R.java (one per library
#      package, all with final ids) and a resources APK (<build>/app.ap_),
#   4. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
build=$1 base=$2 pkg=$3
fw=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}

explode() { # <dir with *.aar> <where their classes go>
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt v1 rejects two aapt2-era idioms in AAR values; rewrite them:
    #   <id name="x"/>                         (savedstate 1.1, lifecycle 2.3)  -> <item type="id" name="x"/>
    #   <attr format=".." name="android:x"/>   in a styleable (constraintlayout 2.0) -> no format
    #   "@id/x" before its "@+id/x" in a layout  (material 1.4 time picker)        -> "@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
explode "$build/aar" "$build/classes"
explode "$build/aar-test" "$build/test-classes"

res=(-S "$base/src/main/res")   # first -S wins over the ones after it
extra=()
for d in "$build"/aar/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then     # library has (or re-exports) resources: it needs an R class
    extra+=("$(grep -oE '[[:space:]]package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
gen=$build/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$base/src/main/AndroidManifest.xml"
     -I "$fw"
     "${res[@]}"
     --extra-packages "$(IFS=:; echo "${extra[*]}")"
     -J "$gen"
     -F "$build/app.ap_")
printf '%q ' "${cmd[@]}" > "$build/aapt-command.txt"; echo >> "$build/aapt-command.txt"
"${cmd[@]}"

cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$build/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
