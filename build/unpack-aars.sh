#!/usr/bin/env bash
# Unpacks the aar dependencies into target/classes and makes R and the binary resources with aapt.
set -euo pipefail
target=target
aars=$target/aars
rm -rf "$aars" && mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
res_dirs=() packages=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
  dir=$aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither <id name="x"/> nor a format on an android: attribute in a styleable.
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/(<attr )format="[^"]*" (name="android:[^"]+")/$1$2/g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_dirs[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
