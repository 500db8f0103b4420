#!/usr/bin/env bash
# Starts the program as a user would: the server stand-in, then the app's launcher under Robolectric.
#   bash scripts/start.sh                 the guide, its start button, then the five tabs; prints what each
#                                         screen shows and saves PNGs in target/screens
#   bash scripts/start.sh --server-only [port]   only the server stand-in (default port 8765)
set -euo pipefail
cd "$(dirname "$0")/.."
if [ "${1:-}" = "--server-only" ]; then
    mvn -B -q test-compile
    exec mvn -B -q exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test \
        -Dexec.args="${2:-8765} stubs/server/data.json"
fi
mvn -B -q test -Dtest=ShowLauncher -Dsurefire.failIfNoSpecifiedTests=false
