#!/usr/bin/env bash
# Builds the resources with Debian's aapt (v1): R.java for the app and for every AAR package
# (one call, same ids), and the resource apk that Robolectric loads.
# Args: <repo root> <unpacked AARs folder> <work folder> <R.java out folder>
set -euo pipefail
root=$1 aars=$2 work=$3 gen=$4
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work/aar-res" "$gen"
args=() packages=()
for d in "$aars"/*/; do
  name=$(basename "$d")
  # support-compat is on the class path for SlidingUpPanel's android.support.v4 calls only; its
  # resources are the older twins of androidx.core's, with formats aapt rejects beside them.
  case $name in support-compat-*) continue ;; esac
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$d/res" ] || continue
  out="$work/aar-res/$name"
  rm -rf "$out"; cp -r "$d/res" "$out"
  # Syntax that aapt v1 rejects: bare <id/> items, format= on android: attrs, @id/ outside values.
  find "$out" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
  find "$out" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  args+=(-S "$out")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.jalnelin.android' | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$work/app-resources.apk"
