#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR to target/aar-files.
#  0. src/main/java -> target/src-main (hard links), less the files the pom lists as outside the build
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (on the compile and test class paths)
#  2. aapt (v1, Debian) -> R.java for the app, its second package and every library with an R.txt,
#     plus a resources apk that Robolectric loads
#  3. target/test-classes/com/android/tools/test_config.properties (as Gradle's includeAndroidResources)
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}; OUTSIDE=${4:-}
AARS=$OUT/aars
APP_PKG=kz.raldanor.okauto
# io.intercom.android: the app reads io.intercom.android.R.id.toolbar (stubs/sdk stands in for Intercom)
EXTRA_APP_PKGS=kz.raldanor.okauto.authorization:io.intercom.android

rm -rf "$OUT/src-main"; mkdir -p "$OUT"; cp -al "$BASE/src/main/java" "$OUT/src-main"
for f in $OUTSIDE; do rm "$OUT/src-main/$f"; done

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 0. unzip each AAR that maven-dependency-plugin copied to target/aar-files (again only when newer)
mkdir -p "$AARS" "$OUT/classes"
changed=0
for aar in "$OUT"/aar-files/*.aar; do
  d=$AARS/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' 2>/dev/null || [ $? -eq 11 ]
    # aapt v1 takes <attr format=".." name="android:x"/> inside a declare-styleable as a second
    # definition of android:x ("has already been defined"; aapt2 accepts it): drop the format
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    changed=1
  fi
done
# 1. classes: AAR classes.jar (+ libs/*.jar) -> target/classes
if [ $changed = 1 ] || [ ! -f "$AARS/.classes-unpacked" ]; then
  for jar in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$OUT/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
  done
  touch "$AARS/.classes-unpacked"
fi

# 2. resources. First -S wins; app first, then material (it builds on appcompat), then the rest.
# aapt v1 wants an id defined before a layout refers to it as @id/x (aapt2 does not):
# declare every id the app's res names in a generated values/ids.xml
IDS=$OUT/generated-res/values/ids.xml
mkdir -p "$(dirname "$IDS")"
{ echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$BASE/src/main/res" || true; } | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS"
RES=(-S "$BASE/src/main/res" -S "$OUT/generated-res")
PKGS=()
ordered=$(ls -d "$AARS"/*/ | sort | awk '/com.google.android.material.material\/$/{print; next}{rest=rest $0 "\n"} END{printf "%s", rest}')
for d in $ordered; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):$EXTRA_APP_PKGS
GEN=$OUT/generated-sources/r
LIBGEN=$OUT/generated-sources/r-libs
rm -rf "$GEN" "$LIBGEN"; mkdir -p "$GEN" "$LIBGEN" "$OUT/android-assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
# The libraries' R classes are only needed by the libraries' bytecode: javac alone compiles them
# (generated-sources/r-libs). Given to kotlinc as Java sources, R.java files in androidx.core,
# androidx.appcompat... made kotlinc lose nested classes of those packages on the class path.
for r in $(cd "$GEN" && find . -name R.java); do
  pkg=$(dirname "${r#./}" | tr / .)
  case ":$APP_PKG:$EXTRA_APP_PKGS:" in *":$pkg:"*) continue;; esac
  mkdir -p "$LIBGEN/$(dirname "$r")"; mv "$GEN/$r" "$LIBGEN/$r"
done

# 3. Robolectric's view of the build
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/android-assets
android_custom_package=$APP_PKG
PROPS
