#!/usr/bin/env python3
"""Stand-in for the app's API server, for local runs and tests only (not the real service).

Usage: python3 stubs/api_server.py [--port N] [--seed PATH]
  --port  port to bind on 127.0.0.1 (default 8080; 0 = pick a free one)
  --seed  JSON file with the starting state (default: seed.json beside this script)

Prints one line "listening on <port>" once ready. State lives in memory only. The protocol
(envelope, codes, shapes, endpoints) follows the app's API contract; pictures are served
from pics/ beside this script.
"""
import argparse
import json
import mimetypes
import os
import re
import secrets
import string
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PICS = os.path.join(HERE, "pics")
PAGE = 20
PHONE_TOKEN = re.compile(r"phone:(\+[1-9]\d{6,14})")


class ApiError(Exception):
    def __init__(self, code, desc):
        super().__init__(desc)
        self.code, self.desc = code, desc


def need(body, key, kind):
    """Return body[key] if it is an int (or digit string) / non-blank string, else param.invalid."""
    v = body.get(key)
    if kind is int:
        if isinstance(v, str) and v.strip().isdigit():
            return int(v)
        if isinstance(v, int) and not isinstance(v, bool):
            return v
    elif kind is str and isinstance(v, str) and v.strip():
        return v
    elif kind is bool and isinstance(v, bool):
        return v
    raise ApiError("param.invalid", f"'{key}' is missing or invalid")


class State:
    def __init__(self, seed):
        self.lock = threading.Lock()
        self.share_host = seed.get("shareHost", "/")
        self.users = {u["id"]: dict(u) for u in seed.get("users", [])}
        self.tokens = dict(seed.get("tokens", {}))                   # token -> user id
        self.follows = {tuple(p) for p in seed.get("follows", [])}   # (follower, followee)
        self.white = {(o, t): w for o, t, w in seed.get("white", [])}  # (owner, target) -> bool
        self.moments = {m["id"]: dict(m) for m in seed.get("moments", [])}
        self.invites = list(seed.get("invites", []))

    # ---- helpers -------------------------------------------------------------------------
    def user(self, uid):
        if uid not in self.users:
            raise ApiError("user.not.found", f"no user {uid}")
        return self.users[uid]

    def by_name(self, name):
        return next((u for u in self.users.values() if u.get("username") == name), None)

    def new_user(self, **fields):
        uid = max(self.users, default=0) + 1
        codes = {u.get("shareCode") for u in self.users.values()}
        code = None
        while code is None or code in codes:
            code = "".join(secrets.choice(string.ascii_lowercase + string.digits) for _ in range(6))
        u = {"id": uid, "username": None, "password": None, "phone": None, "registerStatus": "finished",
             "shareCode": code, "status": None, "icon": None}
        u.update(fields)
        self.users[uid] = u
        return u

    def issue_token(self, uid):
        token = secrets.token_hex(16)
        self.tokens[token] = uid
        return {"token": token}

    def state(self, me, other):
        out, back = (me, other) in self.follows, (other, me) in self.follows
        if me == other:
            return "none"
        return "eachFollow" if out and back else "follow" if out else "beFollowed" if back else "none"

    def user_vo(self, u, base):
        uid = u["id"]
        following = {b for a, b in self.follows if a == uid}
        followers = {a for a, b in self.follows if b == uid}
        return {"id": uid, "username": u.get("username"), "icon": absolute(base, u.get("icon")),
                "registerStatus": u.get("registerStatus", "finished"), "userStatus": "normal",
                "shareCode": u.get("shareCode"), "status": u.get("status"),
                "followersCount": len(followers), "followingCount": len(following),
                "friendsCount": len(following & followers)}

    def moment_so(self, m, me, base):
        return {"id": m["id"], "pic": absolute(base, m.get("pic")), "time": m["time"],
                "user": self.user_vo(self.users[m["uid"]], base),
                "visibleType": m.get("visibleType", "followers"),
                "followStatus": self.state(me, m["uid"]), "status": m.get("status")}

    def moments_of(self, uids, me, body, base):
        ms = sorted((m for m in self.moments.values() if m["uid"] in uids), key=lambda m: -m["time"])
        return page(ms, body, lambda m: self.moment_so(m, me, base))

    # ---- endpoints: (me, body, base) -> payload ---------------------------------------------
    def config(self, me, body, base):
        return {"shareHost": absolute(base, self.share_host).rstrip("/") + "/"}

    def register(self, me, body, base):
        name, pw = need(body, "username", str), need(body, "password", str)
        if self.by_name(name):
            raise ApiError("auth.username.exists", "that username is taken")
        return self.issue_token(self.new_user(username=name, password=pw)["id"])

    def login(self, me, body, base):
        u = self.by_name(need(body, "username", str))
        if not u or u.get("password") != need(body, "password", str):
            raise ApiError("auth.username.wrong", "wrong username or password")
        return self.issue_token(u["id"])

    def fb(self, me, body, base):
        match = PHONE_TOKEN.fullmatch(str(body.get("idToken") or ""))
        if not match:
            raise ApiError("auth.token.invalid", "unrecognised ID token")
        phone = match.group(1)
        u = next((u for u in self.users.values() if u.get("phone") == phone), None)
        u = u or self.new_user(phone=phone, registerStatus="unfinished")
        return self.issue_token(u["id"])

    def self_info(self, me, body, base):
        return self.user_vo(self.user(me), base)

    def edit(self, me, body, base):
        name = need(body, "username", str)
        other = self.by_name(name)
        if other and other["id"] != me:
            raise ApiError("auth.username.exists", "that username is taken")
        u = self.user(me)
        u.update(username=name, registerStatus="finished")
        return self.user_vo(u, base)

    def invite(self, me, body, base):
        self.invites.append({"from": me, "type": body.get("type"), "inviteUserId": body.get("inviteUserId"),
                             "targetId": body.get("targetId")})

    def follow_add(self, me, body, base):
        uid = self.user(need(body, "uid", int))["id"]
        if uid == me:
            raise ApiError("param.invalid", "cannot follow yourself")
        self.follows.add((me, uid))

    def follow_cancel(self, me, body, base):
        uid = self.user(need(body, "uid", int))["id"]
        self.follows.discard((me, uid))
        self.white.pop((me, uid), None)

    def discover(self, me, body, base):
        kw = str(body.get("keyword") or "").strip().lower()
        found = [u for _, u in sorted(self.users.items()) if kw and u["id"] != me
                 and kw in (u.get("username") or "").lower()]
        return page(found, body, lambda u: {"followStatus": self.state(me, u["id"]),
                                            "user": self.user_vo(u, base)})

    def moment_list(self, me, body, base):
        related = {me} | {b for a, b in self.follows if a == me} | {a for a, b in self.follows if b == me}
        return self.moments_of(related, me, body, base)

    def moment_target(self, me, body, base):
        return self.moments_of({self.user(need(body, "uid", int))["id"]}, me, body, base)

    def moment_delete(self, me, body, base):
        mid = str(body.get("id") or "")
        if mid not in self.moments:
            raise ApiError("moment.not.found", f"no moment {mid!r}")
        if self.moments[mid]["uid"] != me:
            raise ApiError("moment.not.own", "not your moment")
        del self.moments[mid]

    def white_list(self, me, body, base):
        followed = sorted(b for a, b in self.follows if a == me)
        return page(followed, body, lambda uid: {"followStatus": self.state(me, uid),
                                                 "white": self.white.get((me, uid), False),
                                                 "user": self.user_vo(self.users[uid], base)})

    def white_set(self, me, body, value):
        self.white[(me, self.user(need(body, "uid", int))["id"])] = value

    def white_all(self, me, body, base):
        value = need(body, "status", bool)
        for a, b in self.follows:
            if a == me:
                self.white[(me, b)] = value


def absolute(base, value):
    if value is None or re.match(r"https?://", value):
        return value
    return base + "/" + value.lstrip("/")


def page(items, body, render):
    off = body.get("offset") or 0
    if isinstance(off, str) and off.isdigit():
        off = int(off)
    if not isinstance(off, int) or isinstance(off, bool) or off < 0:
        raise ApiError("param.invalid", "'offset' is invalid")
    chunk = items[off:off + PAGE]
    return {"list": [render(x) for x in chunk], "offset": off + PAGE if off + PAGE < len(items) else None}


ROUTES = {  # path -> (needs token, handler)
    "/api/config/all": (False, State.config),
    "/api/auth/username-register": (False, State.register),
    "/api/auth/username-login": (False, State.login),
    "/api/auth/fb": (False, State.fb),
    "/api/user/self": (True, State.self_info),
    "/api/user/edit": (True, State.edit),
    "/api/invite": (True, State.invite),
    "/api/follow/add": (True, State.follow_add),
    "/api/follow/cancel": (True, State.follow_cancel),
    "/api/discover/user": (True, State.discover),
    "/api/moment/list": (True, State.moment_list),
    "/api/moment/target-list": (True, State.moment_target),
    "/api/moment/delete": (True, State.moment_delete),
    "/api/user/widget-white/list": (True, State.white_list),
    "/api/user/widget-white/add": (True, lambda s, me, body, base: s.white_set(me, body, True)),
    "/api/user/widget-white/remove": (True, lambda s, me, body, base: s.white_set(me, body, False)),
    "/api/user/widget-white/all-status": (True, State.white_all),
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def send(self, status, payload, ctype="application/json; charset=utf-8"):
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = self.path.split("?", 1)[0]
        if path not in ROUTES:
            return self.send(404, {"code": "param.invalid", "desc": f"unknown endpoint {path}", "data": None})
        needs_token, fn = ROUTES[path]
        host, port = self.server.server_address[:2]
        state = self.server.state
        try:
            try:
                body = json.loads(raw or b"{}")
            except ValueError:
                body = None
            if not isinstance(body, dict):
                raise ApiError("param.invalid", "body must be a JSON object")
            with state.lock:
                me = state.tokens.get((self.headers.get("Authorization") or "").removeprefix("Bearer ").strip())
                if needs_token and me is None:
                    raise ApiError("auth.token.invalid", "missing or unknown token")
                data = fn(state, me, body, f"http://{host}:{port}")
            self.send(200, {"code": "ok", "desc": "", "data": data})
        except ApiError as e:
            self.send(200, {"code": e.code, "desc": e.desc, "data": None})

    def do_GET(self):
        name = self.path.split("?", 1)[0].removeprefix("/pics/")
        full = os.path.join(PICS, name)
        if self.path.startswith("/pics/") and "/" not in name and not name.startswith(".") and os.path.isfile(full):
            with open(full, "rb") as f:
                return self.send(200, f.read(), mimetypes.guess_type(name)[0] or "application/octet-stream")
        self.send(404, b"not found", "text/plain")


def main():
    ap = argparse.ArgumentParser(description="Stand-in API server (runs and tests only).")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    args = ap.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        seed = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    server.state = State(seed)
    print(f"listening on {server.server_address[1]}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
