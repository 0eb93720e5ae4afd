#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AARs into target/classes, makes R with aapt from
# src/main/res and the AARs' res, and copies src/main/java less build/not-built.txt to target/src-build.
# With "test": unpacks the test-scope AARs into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

unpack_classes() { # aar-dir classes-dir
    for j in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qqo "$j" -d "$2" -x "META-INF/*" "module-info.class" || [ $? -le 1 ]; }
        # Kotlin finds a library's top-level functions (core-ktx's SharedPreferences.edit) through its .kotlin_module
        [ -f "$j" ] && { unzip -qqo "$j" "META-INF/*.kotlin_module" -d "$2" || true; }
    done
    return 0
}

if [ "${1:-}" = test ]; then
    mkdir -p $T/test-classes
    for aar in $T/aars/test/*.aar; do
        [ -f "$aar" ] && [ ! -f $T/aars/main/$(basename "$aar") ] || continue
        d=$T/aar/test/$(basename "$aar" .aar)
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
        unpack_classes "$d" $T/test-classes
    done
    exit 0
fi

# 1. AARs: classes, and res rewritten so that aapt 1 reads it
mkdir -p $T/classes
rm -rf $T/aar/main $T/aar-res
packages=()
res_args=()
for aar in $T/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar/main/$name
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    unpack_classes "$d" $T/classes
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        r=$T/aar-res/$name
        mkdir -p "$r"; cp -r "$d/res/." "$r/"
        find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$r")
    fi
done

# 2. The sources that build: src/main/java less the list
rm -rf $T/src-build; mkdir -p $T/src-build
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
    | grep -vxFf ../../../build/not-built.txt || true) > $T/src-build.list
tar -C src/main/java -cf - -T $T/src-build.list | tar -C $T/src-build -xf -

# 3. R for the app and for every R package the built code names (imported, or bare in its own package)
own=$( (grep -rhoE '^import +[A-Za-z0-9_.]+\.R;?\s*$' $T/src-build | sed -E 's/^import +//; s/\.R;?\s*$//'
        grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' $T/src-build | while read -r f; do
            grep -qE '^import +[A-Za-z0-9_.]+\.R;?\s*$' "$f" || grep -m1 -oE '^package +[A-Za-z0-9_.]+' "$f" | sed -E 's/^package +//'
        done) | sort -u)
# (a package whose R.java the tree holds keeps that one)
tree_r=$(cd $T/src-build && find . -name R.java | sed 's#^\./##; s#/R\.java$##; s#/#.#g')
extra=$(printf '%s\n' "${packages[@]}" $own | grep -vx 'com.solrodor.ferryman' | grep -vxF -e "$tree_r" -e '' | sort -u | paste -sd: -)
rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" $([ -d src/main/assets ] && echo -A src/main/assets) \
    -J $T/generated-sources/aapt -F $T/app-resources.ap_
