#!/usr/bin/env bash
# Build step run by the pom at generate-sources: puts each AAR's classes on the class path (target/classes,
# or target/test-libs for test AARs), makes R with Debian's aapt for the app and every package that the
# code imports R from, writes the id holders (R2, ResIds, AppResources, PickerResIds) from that R, and writes
# the config that points Robolectric at the packaged resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-libs $T/aar $T/generated-sources/r $T/test-config/com/android/tools
res_args=()
late_res=()
pkgs=(com.jm.tcyl com.sylavex.lib com.bridario.module_tenth com.netease.nim.uikit unnamed)
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar/$name
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    out=$T/classes
    case $name in androidx.test*) out=$T/test-libs ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$out" -x "META-INF/*" "module-info.class" || [ $? -eq 11 ]; fi
    done
    [ "$out" = $T/test-libs ] && continue
    # AndroidX resources come after the support library's, which win where both define a name.
    case $name in androidx.*) [ -d "$d/res" ] && late_res+=(-S "$d/res") ;; *) [ -d "$d/res" ] && res_args+=(-S "$d/res") ;; esac
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# aapt2's <id name=".."/> is written the way aapt reads it.
for f in $T/aar/androidx.*/res/values*/values*.xml; do perl -pi -e 's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g' "$f"; done
# AndroidX repeats some of the support library's attributes in another format: those definitions are made
# plain references to the support library's, as aapt names them.
for round in 1 2 3 4 5; do
    if aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${late_res[@]}" \
        -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" 2> $T/aapt.log; then
        break
    fi
    names=$(grep -o 'Attribute "[A-Za-z_]*" already defined with incompatible format' $T/aapt.log | cut -d'"' -f2 | sort -u | paste -sd'|' -)
    if [ -z "$names" ] || [ $round = 5 ]; then cat $T/aapt.log >&2; exit 1; fi
    for f in $T/aar/androidx.*/res/values/values.xml; do
        perl -0777 -pi -e 's{<attr ((?:format="[^"]*" )?)name="('"$names"')"( format="[^"]*")?\s*>.*?</attr>}{<attr name="$2"/>}gs; s{<attr (?:format="[^"]*" )?name="('"$names"')"(?: format="[^"]*")?\s*/>}{<attr name="$1"/>}g' "$f"
    done
done

# Id holders: the same constants as R, under the names that the code uses.
R=$T/generated-sources/r/com/evranor/makefriends/R.java
holder() { # package class "alias=rclass ..."
    local dir=$T/generated-sources/r/${1//.//}
    mkdir -p "$dir"
    awk -v pkg="$1" -v cls="$2" -v aliases="$3" '
        BEGIN { n = split(aliases, a, " "); for (i = 1; i <= n; i++) { split(a[i], kv, "="); alias[kv[2]] = alias[kv[2]] " " kv[1] } }
        /^package / { print "package " pkg ";"; next }
        /^public final class R / { print "public final class " cls " {"; next }
        /^    public static final class / { inner = $5; body = ""; print; next }
        inner != "" { body = body $0 "\n"; print
            if ($0 ~ /^    }$/) { m = split(alias[inner], al, " ")
                for (i = 1; i <= m; i++) printf "    public static final class %s {\n%s", al[i], body
                inner = "" }
            next }
        { print }' "$R" > "$dir/$2.java"
}
holder com.sylavex.lib R2 ""
holder com.bridario.module_tenth R2 ""
holder unnamed ResIds "ViewIds=id DrawableIds=drawable LayoutIds=layout"
holder unnamed AppResources "ViewIds=id DrawableIds=drawable LayoutIds=layout ColorIds=color StringIds=string"
holder unnamed PickerResIds ""

cat > $T/test-config/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evranor.makefriends
CFG
