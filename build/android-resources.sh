#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path, rewrites ARouter's
# support-library names to androidx, and runs Debian's aapt to make R.java and the resources APK
# that Robolectric reads. Called by Maven (generate-sources) with the build directory and
# framework-res.apk.
set -euo pipefail
T=$1
FRAMEWORK=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e 's/<id name=/<item type="id" name=/g; s{(<attr\b[^>]*>)}{my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge' {} +
      find "$dir/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# ARouter 1.5.2 names android.support classes; rewrite them to their androidx counterparts, as
# jetifier does in Gradle builds.
if [ ! -f "$T/aar/.arouter-rewritten" ]; then
  unzip -q -o "$T"/aar-files/arouter-compiler-*.jar '**/processor/*Processor.class' -d "$T/classes"
  find "$T/classes/com/alibaba/android/arouter/compiler/processor" "$T/classes/com/alibaba/android/arouter/launcher/_ARouter.class" -name '*.class' \
    -exec perl -0777 -pi -e 's/\x00\x1fandroid([.\/])support([.\/])v4([.\/])app([.\/])Fragment/\x00\x1eandroidx$1fragment$2app$4Fragment/g; s/\x00\x25android\/support\/v4\/app\/ActivityCompat/\x00\x20androidx\/core\/app\/ActivityCompat/g' {} +
  touch "$T/aar/.arouter-rewritten"
fi

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.solneto.phonerecording
EOF
