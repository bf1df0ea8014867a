#!/usr/bin/env bash
# Runs a command with the backend stand-in up: makes the TLS certificate and truststore, starts
# the server, runs the command, then stops the server.
# Usage: bash stubs/backend/with-backend.sh mvn test
set -u
cd "$(dirname "$0")/../.."
dir=stubs/backend
mkdir -p "$dir/tls"
rm -f "$dir/tls/"*
openssl req -x509 -newkey rsa:2048 -nodes -days 2 -keyout "$dir/tls/portal.key" -out "$dir/tls/portal.crt" \
    -subj /CN=portal.example -addext subjectAltName=DNS:portal.example,DNS:service.example 2>/dev/null
keytool -importcert -noprompt -alias portal -file "$dir/tls/portal.crt" -keystore "$dir/tls/truststore.p12" \
    -storetype PKCS12 -storepass trocatp >/dev/null 2>&1
python3 "$dir/server.py" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    sleep 0.1
done
"$@"
