#!/bin/bash
# Unpacks each AAR that the build copied to $1/aars, puts its classes in $1/classes, and makes
# R.java for the app and for each library into $2 with Debian's aapt.
set -e
target=$1
gen=$2
res="-S src/main/res"
packages=""
mkdir -p "$target/classes" "$gen"
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$dir/classes.jar")
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
    fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "${packages#:}"
