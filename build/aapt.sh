#!/usr/bin/env bash
# Unpacks each AAR (classes onto the class path, res/ for aapt) and makes R with Debian's aapt.
# Arguments: AAR folder, classes folder, R source folder, resource apk, test classes folder (the classes
# of the test-only AARs, found in "AAR folder"-test, go there).
set -e
aars=$1; classes=$2; rdir=$3; apk=$4; testclasses=$5; packages=
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$rdir"
res=(-S "$root/src/main/res")
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$classes" || [ $? = 11 ]; }
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=${packages:+:}$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
done
mkdir -p "$testclasses"
for aar in "$aars"-test/*.aar; do
  [ -f "$aars/$(basename "$aar")" ] && continue
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$testclasses" || [ $? = 11 ]; }
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk" --extra-packages "$packages"
# Manifest.java is the project's own source: aapt's copy is dropped
rm -f "$rdir/com/calvaza/playticketbar/Manifest.java"
