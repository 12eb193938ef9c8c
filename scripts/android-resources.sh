#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that Maven
# copied to target/aars, compiles the app's and the libraries' resources with aapt v1, writes the
# R classes and the test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res" "$t/generated-sources/r"
res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d=$t/aar-res/$name
    unzip -qo "$aar" -d "$d"
    case $name in monitor-*|espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 rejects some newer forms: rewrite them
        find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*"[[:space:]]+name="android:/<attr name="android:/g' \
            -e 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
app_r=$t/generated-sources/r/com/almevio/app/R.java
# nested classes not final, so that each library's R can extend them
sed -i 's/public static final class/public static class/' "$app_r"
kinds=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$pkg" = com.almevio.app ] && continue
    dir=$t/generated-sources/r/${pkg//.//}
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for k in $kinds; do echo "    public static final class $k extends com.almevio.app.R.$k {}"; done
        echo "}"
    } > "$dir/R.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.almevio.app
PROPS
