#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt into target/resources.apk, the apk that Robolectric loads.
# R.java of the app stays as written: every resource it names gets exactly its id through a public.xml.
# The libraries get their R classes from their R.txt, and the classes of every AAR go on the classpath.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R=src/main/java/com/dalreren/quotesdaily/R.java
rm -rf "$T/aars" "$T/res-gen" "$T/generated-sources/r" "$T/symbols"
mkdir -p "$T/aars" "$T/res-gen/values" "$T/generated-sources/r" "$T/symbols" "$T/classes" "$T/test-classes/com/android/tools"

# Unzip each AAR; its classes go to the main classpath, those of the test libraries to the test classpath
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
    dir=$T/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    [[ $aar == "$T"/aar-test/* ]] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done

# What aapt v1 can't read in the libraries' values: <id name=""/>, and formats on android: attributes
find "$T"/aars/*/res -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
res_dirs=(src/main/res "$T/res-gen")
for dir in "$T"/aars/*/res; do res_dirs+=("$dir"); done

# Every id is declared up front, since some library files use an id before the file that declares it
{
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${res_dirs[@]}" | sed -E 's#@\+?id/##' | sort -u |
        sed -E 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$T/res-gen/values/ids.xml"

package() {
    aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
        $(printf -- '-S %s ' "${res_dirs[@]}") -A src/main/assets "$@"
}

# First pass: which resources exist. Those that R.java names are pinned to its ids for the second pass.
package -F "$T/pass1.apk"
awk '/static final class/ { type = $5 } /public static int / { split($4, f, /[=;]/); print type, f[1], f[2] }' "$APP_R" > "$T/symbols/app-ids.txt"
aapt dump resources "$T/pass1.apk" | grep -oE 'spec resource 0x[0-9a-f]+ [^:]+:[a-z]+/[^:]+' | awk '
    NR == FNR { id[$1 " " $2] = $3; next }
    { split($4, n, ":"); split(n[2], t, "/"); key = t[1] " " t[2]; gsub(/\./, "_", key)
      if (key in id) printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t[1], t[2], id[key] }
' "$T/symbols/app-ids.txt" - | { echo '<resources>'; cat; echo '</resources>'; } > "$T/res-gen/values/public.xml"

package -F "$T/resources.apk" -m -J "$T/symbols" --output-text-symbols "$T/symbols"

# Each library's R class: the symbols of its R.txt with the values of the final table
for dir in "$T"/aars/*; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    cat "$dir/R.txt" >> "$T/symbols/$pkg.txt"
done
for txt in "$T"/symbols/*.txt; do
    pkg=$(basename "$txt" .txt)
    case $pkg in R|app-ids|com.dalreren.quotesdaily) continue ;; esac
    mkdir -p "$T/generated-sources/r/${pkg//.//}"
    sort -u -k2,2 -k3,3 "$txt" | awk -v pkg="$pkg" '
        NR == FNR { line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); value[$2 " " $3] = line; next }
        FNR == 1 { print "package " pkg ";\npublic final class R {" }
        !(($2 " " $3) in value) { next }
        $2 != type { if (type != "") print "    }"; type = $2; print "    public static final class " type " {" }
        { print "        public static " $1 " " $3 " = " value[$2 " " $3] ";" }
        END { if (type != "") print "    }"; print "}" }
    ' "$T/symbols/R.txt" - > "$T/generated-sources/r/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=com.dalreren.quotesdaily
EOF
