#!/usr/bin/env bash
# Unpacks the support AARs onto the class path and has aapt make R and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() packages=()
unpack() { # aar-file classes-dir
    local d="$T/aar-x/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/test-aar/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/trocatp.ap_"
