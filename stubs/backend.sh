#!/usr/bin/env bash
# Starts/stops stubs/backend.py, the stand-in for the shop's backend (not the real service).
# start: makes (once) .run/cert.pem + key.pem (self-signed, one subjectAltName per host in stubs/hosts)
# and .run/truststore.p12 (PKCS12, password changeit), then runs the server in the background
# (log .run/backend.log, pid .run/backend.pid) and waits for its port. Port: BACKEND_PORT (default 443).
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
RUN=$DIR/.run
PORT=${BACKEND_PORT:-443}
PIDFILE=$RUN/backend.pid

running() { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }

case "$1" in
start)
    mkdir -p "$RUN"
    if [ ! -f "$RUN/cert.pem" ] || [ "$DIR/hosts" -nt "$RUN/cert.pem" ]; then
        SAN=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "DNS:%s,", $i}' "$DIR/hosts")IP:127.0.0.1
        openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=backend.example" \
            -addext "subjectAltName=$SAN" -keyout "$RUN/key.pem" -out "$RUN/cert.pem" 2>/dev/null
        rm -f "$RUN/truststore.p12"
    fi
    if [ ! -f "$RUN/truststore.p12" ]; then
        keytool -importcert -noprompt -alias backend -file "$RUN/cert.pem" -keystore "$RUN/truststore.p12" \
            -storetype PKCS12 -storepass changeit >/dev/null 2>&1
    fi
    running && exit 0
    python3 "$DIR/backend.py" "$PORT" >"$RUN/backend.log" 2>&1 &
    echo $! >"$PIDFILE"
    for _ in $(seq 100); do
        (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && exit 0
        running || break
        sleep 0.1
    done
    echo "backend stand-in did not start:" >&2; cat "$RUN/backend.log" >&2; exit 1
    ;;
stop)
    if running; then
        kill "$(cat "$PIDFILE")"
        while running; do sleep 0.1; done
    fi
    rm -f "$PIDFILE"
    ;;
*)
    echo "usage: $0 start|stop" >&2; exit 2
    ;;
esac
