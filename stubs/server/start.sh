#!/usr/bin/env bash
# Starts the stand-in consular server unless one already answers on this machine, and waits until
# it serves. It stops by itself when the owner process (default: the caller) ends.
# Usage: start.sh <state dir> [owner pid]
set -eu
dir=$(mkdir -p "$1" && cd "$1" && pwd) owner=${2:-$PPID} here=$(cd "$(dirname "$0")" && pwd)
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && [ -f "$dir/truststore.p12" ]; }
up && exit 0
nohup java "$here/ConsularServer.java" "$here/seed.properties" "$dir" "$owner" > "$dir/server.log" 2>&1 < /dev/null &
for _ in $(seq 120); do up && exit 0; sleep 0.5; done
cat "$dir/server.log"; exit 1
