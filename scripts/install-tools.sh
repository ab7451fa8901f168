#!/usr/bin/env bash
# Installs the Debian packages the build needs where they are missing: aapt (v1), the API 29 framework-res.apk that aapt
# links against, and unzip (the AARs are unpacked with it).
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
