#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes go to target/classes, or to target/test-classes
# for the test-only ones), then links src/main/res with their resources through Debian's aapt: writes the R classes of
# the app and of every library package, the resource package that Robolectric loads, and its test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-tools.sh
target=$PWD/target
aars=$target/aars
gen=$target/generated-sources/aapt
fw=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: the aar, $2: where its classes go
  local d=$aars/$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" "$2" && unzip -qq -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi
    # aapt v1 knows neither android:lStar (missing from the API 29 framework) nor <id name=".."/> in values.
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' \
        -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    fi
  fi
}
for f in "$target"/aar-files/*.aar; do unpack "$f" "$target/classes"; done
for f in "$target"/aar-files/test/*.aar; do unpack "$f" "$target/test-classes"; done

res=() pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/vocabularygym.ap_"
# The build leaves the given src/main/java/.../R.java out by its path; the app's R moves off that path so it stays in.
mkdir -p "$gen/app" && mv "$gen/com/solbelor/vocabularygym/R.java" "$gen/app/R.java"

# The backend stand-in also answers over https (the app turns every picture address into https): a key pair for
# 127.0.0.1, made once, and a trust store with its certificate that the test JVM trusts (the pom's argLine).
if [ ! -f "$target/standin-trust.p12" ]; then
  rm -f "$target/standin-tls.p12"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
    -ext SAN=ip:127.0.0.1,dns:localhost -keystore "$target/standin-tls.p12" -storetype PKCS12 -storepass standin
  keytool -exportcert -alias standin -keystore "$target/standin-tls.p12" -storepass standin -rfc -file "$target/standin.crt"
  keytool -importcert -noprompt -alias standin -file "$target/standin.crt" -keystore "$target/standin-trust.p12" \
    -storetype PKCS12 -storepass standin
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/vocabularygym.ap_
android_custom_package=com.solbelor.vocabularygym
PROPS
