#!/usr/bin/env python3
"""Replacement of the app's server (not here): the API that MainHttpUtil and UploadUtil call.

Run: python3 stubs/server.py [port]  (default 8765 on 127.0.0.1, the app's setting R.string.host).
State: stubs/data.json, made with the defaults when missing and read at every request; uploaded
images go to stubs/uploads/ and are served back under /upload/. A review is made by editing
data.json: advert.status "1" (passed) or "-1" (failed); "blocked": a message refuses every request
with it, as for a blocked account. Answers: {"code", "msg", "info": [...]}.
"""
import json
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data.json")
UPLOADS = os.path.join(HERE, "uploads")
DEFAULTS = {"phone_code": "1234", "password": "123456", "push_id": "", "advert": None}
ADVERT = ("username", "mobile", "auth_desc", "img1", "img2")


def load():
    if not os.path.exists(DATA):
        return dict(DEFAULTS)
    with open(DATA) as f:
        return json.load(f)


def save(data, msg, *info):
    with open(DATA, "w") as f:
        json.dump(data, f, indent=1)
    return 0, msg, list(info)


def modify_pwd(data, p, host):
    if p.get("code") != data["phone_code"]:
        return 1001, "Wrong phone code", []
    if p.get("oldpass") != data["password"]:
        return 1002, "Wrong old password", []
    if not p.get("pass") or p.get("pass") != p.get("pass2"):
        return 1003, "The new passwords do not match", []
    data["password"] = p["pass"]
    return save(data, "Password changed")


def up_user_push(data, p, host):
    data["push_id"] = p.get("pushid", "")
    return save(data, "")


def get_advertiser_info(data, p, host):
    advert = data.get("advert")
    if not advert:
        return 0, "", [{"has_auth": "0"}]
    url = lambda name: "http://%s/upload/%s" % (host, name) if name else ""
    info = dict(advert, img1_format=url(advert["img1"]), img2_format=url(advert["img2"]))
    return 0, "", [{"has_auth": "1", "auth_info": info}]


def set_advertiser(data, p, host):
    data["advert"] = dict({k: p.get(k, "") for k in ADVERT}, status="0")
    return save(data, "Application sent, waiting for review")


ACTIONS = {"modifyPwd": modify_pwd, "upUserPush": up_user_push,
           "getAdvertiserInfo": get_advertiser_info, "setAdvertiser": set_advertiser}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        action = self.path.split("?")[0].rsplit("/", 1)[-1]
        data = load()
        if data.get("blocked"):
            code, msg, info = 1, data["blocked"], []
        elif action == "upload":
            os.makedirs(UPLOADS, exist_ok=True)
            name = uuid.uuid4().hex + ".jpg"
            with open(os.path.join(UPLOADS, name), "wb") as f:
                f.write(body)
            code, msg, info = 0, "", [{"name": name}]
        elif action in ACTIONS:
            params = dict(parse_qsl(body.decode(), keep_blank_values=True))
            code, msg, info = ACTIONS[action](data, params, self.headers["Host"])
        else:
            return self.send(404, b"", "text/plain")
        self.send(200, json.dumps({"code": code, "msg": msg, "info": info}).encode(), "application/json")

    def do_GET(self):
        path = os.path.join(UPLOADS, os.path.basename(self.path))
        if not self.path.startswith("/upload/") or not os.path.isfile(path):
            return self.send(404, b"", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), "image/jpeg")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("server replacement on http://127.0.0.1:%d, state in %s" % (port, DATA), flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
