#!/usr/bin/env bash
# Runs the command it is given with the stand-in server up: makes the server's certificate and the
# app's trust store in stubs/tls (once, with the JDK's keytool), starts stubs/StubServer.java on
# 127.0.0.1:443, waits until it answers, runs the command, then stops the server.
# Usage: bash stubs/run.sh mvn -B test
set -u
cd "$(dirname "$0")/.."
tls=stubs/tls
if [ ! -f "$tls/truststore.p12" ]; then
    mkdir -p "$tls"
    san=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=scores.example \
        -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -storepass changeit -keypass changeit \
        -keystore "$tls/server.p12" >/dev/null 2>&1 || exit 1
    keytool -exportcert -rfc -alias server -storetype PKCS12 -storepass changeit \
        -keystore "$tls/server.p12" -file "$tls/server.pem" >/dev/null 2>&1 || exit 1
    keytool -importcert -noprompt -alias stand-in -storetype PKCS12 -storepass changeit \
        -file "$tls/server.pem" -keystore "$tls/truststore.p12" >/dev/null 2>&1 || exit 1
fi
java stubs/StubServer.java "$tls/server.p12" changeit > "$tls/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 300); do
    grep -q "stand-in server on" "$tls/server.log" 2>/dev/null && break
    kill -0 $server 2>/dev/null || { cat "$tls/server.log"; exit 1; }
    sleep 0.2
done
"$@"
