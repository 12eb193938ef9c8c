#!/usr/bin/env bash
# The README's start command: starts the backend stand-in, runs the app from its launcher under
# Robolectric (stubs/launcher/com/almevio/app/AppLauncher.java), prints the texts of the
# dashboard and saves target/start-screenshot.png, then stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/backend.sh start
trap 'bash stubs/backend.sh stop' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dsurefire.useFile=false 2>&1 | grep -v '^\[Robolectric\] WARN'
