#!/usr/bin/env python3
"""Replacement for the clinic's web services, which can't be had here.

Serves the paths the app calls, whatever the host name, from data.json beside this file, and the
pictures of images/. The app's URLs stay as they are: the JVM's proxy settings (http.proxyHost,
http.proxyPort) send them here.

Usage: python3 stubs/webservice/server.py [port]   (default 8765)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

# service -> section of data.json that it lists
SECTIONS = {
    "aboutus_result.php": "about",
    "contactus_result.php": "contact",
    "info_result.php": "info",
    "news_result.php": "news",
    "speciality-list.php": "specialities",
    "usefullno_result.php": "numbers",
}


def section(name, lang):
    """The section in the language asked for, or in English where the data has none."""
    return DATA.get(lang, {}).get(name, DATA["en"][name])


def answer(service, query):
    """The JSON answer of a service, or None for a path that no service has."""
    # Some URLs carry lang twice ("?lang=&lang=el"): the last one counts.
    lang = query.get("lang", ["en"])[-1]
    if service == "button_result.php":
        return {"success": True, "value": section("buttons", lang), "contact": section("contacts", lang)}
    if service in ("list.php", "doctor.php"):
        key = "speciality_id" if service == "list.php" else "id"
        wanted = query.get("id", [""])[-1]
        doctors = [d for d in section("doctors", lang) if str(d[key]) == wanted]
        if not doctors:
            message = "No doctors for this speciality" if service == "list.php" else "No such doctor"
            return {"success": False, "value": [message]}
        return {"success": True, "value": doctors}
    if service in SECTIONS:
        return {"success": True, "value": section(SECTIONS[service], lang)}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        # Through a proxy the request line holds the whole URL; urlsplit takes either form.
        url = urlsplit(self.path)
        name = os.path.basename(url.path)
        picture = os.path.join(HERE, "images", name)
        if url.path.startswith("/images/") and os.path.isfile(picture):
            with open(picture, "rb") as f:
                self.send(200, "image/png", f.read())
            return
        body = answer(name, parse_qs(url.query))
        if body is None:
            self.send(404, "text/plain", b"not found")
        else:
            self.send(200, "application/json; charset=utf-8", json.dumps(body, ensure_ascii=False).encode("utf-8"))

    do_POST = do_GET

    def send(self, status, kind, data):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
