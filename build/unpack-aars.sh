#!/usr/bin/env bash
# Unzips each AAR of $1 into its own folder under $2, and the classes of its classes.jar and
# libs/*.jar into $3 (the output folder of a plain jar module). Used by build/android-libs and
# build/android-test-libs. A class that two AARs hold is taken from the first (androidx.core's
# over the older support-compat's copies of the same AIDL and parcelizer classes).
set -euo pipefail
aar_files=$1 aars=$2 classes=$3
rm -rf "$classes"
mkdir -p "$aars" "$classes"
for aar in "$aar_files"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "${aars:?}/$name"
  unzip -q -o "$aar" -d "$aars/$name"
  for jar in "$aars/$name/classes.jar" "$aars/$name"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -n "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*/module-info.class'
  done
done
