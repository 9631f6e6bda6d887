#!/usr/bin/env bash
# Copies the files of src/main/java that the build takes (all but those listed in the excludes file) to
# target/src-main, unpacks the AAR dependencies, makes R for the app and every AAR package with Debian's aapt,
# and puts the AARs' classes on the class path (target/classes, test-only AARs in target/test-classes).
set -euo pipefail
base=$1 target=$2 framework=$3 toolcp=$4 excludes=$5 androidall=$6

rm -rf "$target/src-main"; mkdir -p "$target/src-main"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | grep -vxF -f <(grep -v '^#' "$excludes"; echo '#') \
  | while IFS= read -r f; do mkdir -p "$target/src-main/$(dirname "$f")"; cp "$f" "$target/src-main/$f"; done)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/empty-assets"

unpack() { # $1: an .aar, $2: classes dir
  local name; name=$(basename "$1" .aar)
  local dest=$aars/$name
  if [ ! -f "$dest/.unpacked" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -qo "$1" -d "$dest"
    # aapt v1 rejects an @id used before its @+id: declare each library's layout ids up front
    if ls "$dest"/res/layout* >/dev/null 2>&1; then
      mkdir -p "$dest/res/values"
      { echo '<resources>'; grep -ho '@+id/[A-Za-z0-9_]*' "$dest"/res/layout*/*.xml | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > "$dest/res/values/aapt-ids.xml"
    fi
    # aapt v1 wants a unit on a <dimen>: a bare number becomes a float dimen item
    sed -i 's|<dimen name="\([^"]*\)">\([-0-9.]*\)</dimen>|<item name="\1" type="dimen" format="float">\2</item>|' "$dest"/res/values*/*.xml 2>/dev/null || true
    touch "$dest/.unpacked"
  fi
  for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

res_args=() packages=() asset_args=()
for aar in "$target"/aar-files/main/*.aar; do
  unpack "$aar" "$target/classes"
  name=$(basename "$aar" .aar)
  if [ -d "$aars/$name/res" ] && [ -n "$(ls -A "$aars/$name/res")" ]; then res_args+=(-S "$aars/$name/res"); fi
  if [ -d "$aars/$name/assets" ]; then asset_args+=(-A "$aars/$name/assets"); fi
  pkg=$(grep -o 'package="[^"]*"' "$aars/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
done
for aar in "$target"/aar-files/test/*.aar; do
  [ -f "$target/aar-files/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/test-classes"
done

# the libraries built for the support library run on AndroidX
java -cp "$toolcp" "$base/build/Jetify.java" "$base/build/androidx-mapping.txt" "$target/classes" "$aars"
# for the compilers only: Context without the members that the SDK hides and the app's own getters clash with
java -cp "$toolcp" "$base/build/HiddenApi.java" "$androidall" "$target/classes"

assets=$base/src/main/assets
[ -d "$assets" ] || assets=$target/empty-assets
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$assets" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
