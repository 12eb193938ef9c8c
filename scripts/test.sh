#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests against the backend stand-in (stubs/backend.py),
# which this script starts before and stops after the run.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/backend.sh start
trap 'bash stubs/backend.sh stop' EXIT
mvn -B --no-transfer-progress test "$@"
