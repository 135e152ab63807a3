#!/usr/bin/env bash
# generate-sources: fetches android-libs.txt's libraries into target/classes; aapt makes R and Robolectric's apk.
set -euo pipefail
base=$1 build=$2
libs=$build/libs aars=$build/aars classes=$build/classes rdir=$build/generated-sources/r apk=$build/resources.ap_
rm -rf "$libs" "$aars" "$rdir"; mkdir -p "$libs" "$aars" "$rdir" "$classes"
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v t; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-jar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < "$base/android-libs.txt"
  echo '</dependencies></project>'; } > "$libs/pom.xml"
mvn -B -q -f "$libs/pom.xml" dependency:copy-dependencies -DoutputDirectory="$libs" -Dmdep.prependGroupId=true
res=(-S "$base/src/main/res")
pkgs=(com.sollezo.core com.sollezo.tickets com.sollezo.teams com.sollezo.baseball)
for f in "$libs"/*.jar; do unzip -q -o "$f" -d "$classes"; done
for f in "$libs"/*.aar; do
  d=$aars/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
rm -f "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
# aapt v1 reads AAPT2-built library resources once <id name/> is an item, android: attrs carry no format,
# and forward @id/ references are @+id/
find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$aars" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --non-constant-id --no-crunch -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J "$rdir" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -F "$apk"
mkdir -p "$build/test-classes/com/android/tools"
echo "android_resource_apk=$apk" > "$build/test-classes/com/android/tools/test_config.properties"
