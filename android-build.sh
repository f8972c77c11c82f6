#!/usr/bin/env bash
# Run by Maven in generate-sources: android-build.sh JAVA_HOME
# In:  target/aars.txt (runtime AARs) and target/aars-test.txt (all AARs), both from
#      dependency:build-classpath; src/main/{AndroidManifest.xml,res,assets}, stubs/native
# Out: AAR classes in target/classes (test-only AARs in target/test-classes),
#      target/generated-sources/r/**/R.java, target/resources.ap_ (aapt v1),
#      target/test-classes/com/android/tools/test_config.properties (Robolectric),
#      target/native/lib*.so from stubs/native/*.c (JNI replacement).
set -euo pipefail
cd "$(dirname "$0")"
JAVA_HOME=${1:-${JAVA_HOME:-}}
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of $MANIFEST)
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "need aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r" "$T/ids-res"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/ids-res/values"
res_dirs=(src/main/res); asset_args=(); pkgs=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
main_aars=$(tr ':' '\n' < "$T/aars.txt")
IFS=: read -r -a aars < "$T/aars-test.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  out="$T/classes"; grep -qxF "$aar" <<<"$main_aars" || out="$T/test-classes"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then
      if [ "$(unzip -p "$j" | grep -caF android/support/ || true)" != 0 ]; then
        # built against the old support libraries: rename to AndroidX before use
        rm -rf "$d/jetified"; unzip -qo "$j" -d "$d/jetified"; python3 jetify.py "$d/jetified"
        cp -r "$d/jetified/." "$out"
      else
        unzip -qo "$j" -d "$out"
      fi
    fi
  done
  rm -rf "$out/META-INF"
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res is API 29: drop library resources for API 30+ (-v30.. qualifiers)
    find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    # aapt2-era sources that aapt v1 rejects: <id name=".."/> shorthand, format= on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
      s{<id(\s+name="[^"]*")\s*/>}{<item type="id"$1/>}g;
      s{<dimen(\s+name="[^"]*")>([^<]*%)</dimen>}{<item type="dimen" format="fraction"$1>$2</item>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]*)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]*)"\s+format="[^"]*"}{<attr name="$1"}g;' {} +
    res_dirs+=("$d/res")
  fi
  # an R class (all ids, aapt --extra-packages) for each library whose code uses its own R
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -f "$d/classes.jar" ] && [ "$p" != "$APP_PKG" ] &&
     [ "$(unzip -p "$d/classes.jar" | grep -acF "${p//.//}/R\$" || true)" != 0 ]; then pkgs+=("$p"); fi
done
# aapt v1 rejects forward references (@id/x used before @+id/x): declare every id used anywhere
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${res_dirs[@]}" | sed 's/.*id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$T/ids-res/values/ids.xml"
res_dirs+=("$T/ids-res")
res_args=(); for r in "${res_dirs[@]}"; do res_args+=(-S "$r"); done
extra_args=(); [ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")

# first -S wins on duplicates: app, then AARs in Maven's dependency order
aapt package -f -m --auto-add-overlay -M $MANIFEST "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" "${extra_args[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

# JNI: stubs/native/NAME.c -> target/native/libNAME.so
if compgen -G 'stubs/native/*.c' >/dev/null; then
  mkdir -p "$T/native"
  for c in stubs/native/*.c; do
    gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
      -o "$T/native/lib$(basename "$c" .c).so" "$c"
  done
fi
