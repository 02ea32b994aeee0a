#!/usr/bin/env python3
"""A stand-in of the app's backend, for tests and local runs. Not the real service.

Speaks the HTTP API that the app's clients call (core/auth AuthClient and SyncApiClient,
core/sync OkHttpSyncTransport, core/entitlement EntitlementApiClient, core/update, core/diagnostics
CrashUploader), keeping everything in memory:
- sign-in: an SMS code is "sent" by printing it in the log and is accepted once; a WeChat code is
  accepted as sign-in (the code stands for the WeChat user); password sign-in checks the password
  set through /auth/password/set; access/refresh tokens are issued, rotated on refresh and
  rejected after revoke-all or account deletion;
- sync: each account's pushed rows are kept with a revision and returned on pull, paged by cursor;
- assets: begin/upload/commit keep the bytes, download-urls/download return them;
- /entitlements answers unpaid unless a test sets it through /_test/entitlements;
- /app/latest answers from the JSON file given with --latest and serves its APK;
- /diagnostics/crash keeps what it receives (read back with GET /_test/crashes).

Start: python3 stubs/backend.py --port 0 [--latest FILE] [--tls] [--log FILE]
The first stdout line is "listening 127.0.0.1:<port>"; with --tls the second is
"listening-tls 127.0.0.1:<port> cert=<pem>" (a self-signed certificate made at start by openssl).
"""
import argparse
import hashlib
import json
import os
import random
import re
import secrets
import ssl
import subprocess
import sys
import tempfile
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PHONE = re.compile(r"1[3-9][0-9]{9}")
LOCK = threading.RLock()
STATE = {
    "accounts": {},  # accountId -> account dict
    "phones": {},  # phone -> accountId
    "wechats": {},  # WeChat code (user) -> accountId
    "access": {},  # access token -> accountId
    "refresh": {},  # refresh token -> accountId
    "sms": {},  # phone -> the one code that is valid
    "blobs": {},  # sha256 -> uploaded bytes
    "sigs": {},  # signature in an upload/download URL -> sha256
    "crashes": [],
    "next_id": 1,
}
OPTS = argparse.Namespace(latest=None, log=None, tls_port=None)


def log(line):
    if OPTS.log:
        with open(OPTS.log, "a", encoding="utf-8") as f:
            f.write(line + "\n")
    else:
        print(line, flush=True)


class Reply(Exception):
    """Ends a request with [status] and a JSON body."""

    def __init__(self, status, body):
        super().__init__(status)
        self.status, self.body = status, body


def error(status, code):
    return Reply(status, {"error": code})


def new_account():
    account_id = "acc_%d" % STATE["next_id"]
    STATE["next_id"] += 1
    STATE["accounts"][account_id] = {
        "accountId": account_id, "ownerId": None, "phone": None, "wechat": None,
        "password": None, "entitlements": [], "rev": 0, "rows": {}, "assets": set(),
    }
    return STATE["accounts"][account_id]


def issue_tokens(account):
    access, refresh = "at_" + secrets.token_hex(16), "rt_" + secrets.token_hex(16)
    STATE["access"][access] = account["accountId"]
    STATE["refresh"][refresh] = account["accountId"]
    return {"access_token": access, "refresh_token": refresh}


def drop_tokens(account_id, access=True, refresh=True):
    for table, on in (("access", access), ("refresh", refresh)):
        if on:
            for token in [t for t, a in STATE[table].items() if a == account_id]:
                del STATE[table][token]


def check_phone(body):
    phone = body.get("phone")
    if not isinstance(phone, str) or not PHONE.fullmatch(phone):
        raise error(400, "phone_invalid")
    return phone


def take_sms_code(phone, code):
    """The code is accepted once; a wrong code leaves the sent one valid."""
    if not code or STATE["sms"].get(phone) != code:
        raise error(400, "invalid_code")
    del STATE["sms"][phone]


def check_password(body):
    password = body.get("password")
    if not isinstance(password, str) or not 6 <= len(password) <= 64 \
            or any(not 0x21 <= ord(c) <= 0x7E for c in password):
        raise error(400, "password_invalid")
    return password


def account_by_phone(phone, create):
    account_id = STATE["phones"].get(phone)
    if account_id is not None:
        return STATE["accounts"][account_id]
    if not create:
        return None
    account = new_account()
    account["phone"] = phone
    STATE["phones"][phone] = account["accountId"]
    return account


def find_account(query):
    """Test controls name an account by accountId, phone or wechat (code)."""
    account_id = query.get("accountId") or STATE["phones"].get(query.get("phone")) \
        or STATE["wechats"].get(query.get("wechat"))
    account = STATE["accounts"].get(account_id)
    if account is None:
        raise error(404, "no_account")
    return account


def identity(account):
    identities = [m for m in ("phone", "wechat") if account[m]]
    phone = account["phone"]
    return {
        "accountId": account["accountId"], "ownerId": account["ownerId"],
        "identities": identities, "hasPassword": account["password"] is not None,
        "phoneMasked": phone[:3] + "****" + phone[-4:] if phone else None,
    }


# ---- sync ----

def push(account, body):
    changes = body.get("changes")
    if not isinstance(body.get("last_pulled_rev"), int) or not isinstance(changes, dict):
        raise error(400, "bad_request")
    applied = skipped = 0
    for collection, change in changes.items():
        rows = account["rows"].setdefault(collection, {})
        for record in change.get("created", []) + change.get("updated", []):
            if not isinstance(record.get("id"), str) or not isinstance(record.get("updatedAt"), int) \
                    or not isinstance(record.get("data"), dict):
                raise error(400, "bad_record")
            stored = rows.get(record["id"])
            # Last writer wins: a row no newer than the stored one is skipped.
            if stored and not stored["deleted"] and record["updatedAt"] <= stored["updatedAt"]:
                skipped += 1
                continue
            account["rev"] += 1
            rows[record["id"]] = {
                "rev": account["rev"], "firstRev": stored["firstRev"] if stored else account["rev"],
                "updatedAt": record["updatedAt"], "data": record["data"], "deleted": False,
            }
            applied += 1
        for row_id in change.get("deleted", []):
            stored = rows.get(row_id)
            if not stored or stored["deleted"]:
                skipped += 1
                continue
            account["rev"] += 1
            stored.update(rev=account["rev"], deleted=True)
            applied += 1
    return {"timestamp": account["rev"], "applied": applied, "skipped": skipped}


def pull(account, query):
    """Rows changed after last_pulled_rev, oldest first, [limit] a page. A page that has more
    after it carries next_cursor; the last page carries timestamp (the account's revision)."""
    try:
        since = int(query.get("last_pulled_rev", ["0"])[0])
        after = max(since, int(query.get("cursor", [str(since)])[0]))
        limit = min(max(int(query.get("limit", ["500"])[0]), 1), 1000)
    except ValueError:
        raise error(400, "bad_request")
    pending = sorted(
        ((row["rev"], collection, row_id, row)
         for collection, rows in account["rows"].items()
         for row_id, row in rows.items() if row["rev"] > after),
        key=lambda item: item[0])
    page, changes = pending[:limit], {}
    for rev, collection, row_id, row in page:
        change = changes.setdefault(collection, {"created": [], "updated": [], "deleted": []})
        if row["deleted"]:
            change["deleted"].append(row_id)
        else:
            kind = "created" if row["firstRev"] > since else "updated"
            change[kind].append({"id": row_id, "updatedAt": row["updatedAt"], "data": row["data"]})
    if len(pending) > limit:
        return {"changes": changes, "next_cursor": str(page[-1][0])}
    return {"changes": changes, "timestamp": account["rev"]}


# ---- /app/latest ----

def read_latest():
    """The --latest JSON, re-read on every call. An "apkFile" (path beside the JSON) is served
    at /app/apk/<name>; url, sha256 and sizeBytes are filled from it where the JSON leaves them out."""
    if not OPTS.latest or not os.path.exists(OPTS.latest):
        return None, None
    with open(OPTS.latest, encoding="utf-8") as f:
        latest = json.load(f)
    apk = latest.pop("apkFile", None)
    if apk is None:
        return latest, None
    apk = os.path.join(os.path.dirname(os.path.abspath(OPTS.latest)), apk)
    name = os.path.basename(apk)
    if "url" not in latest:
        latest["url"] = "https://127.0.0.1:%d/app/apk/%s" % (OPTS.tls_port, name) if OPTS.tls_port \
            else "http://127.0.0.1:%d/app/apk/%s" % (OPTS.port, name)
    if "sha256" not in latest or "sizeBytes" not in latest:
        with open(apk, "rb") as f:
            data = f.read()
        latest.setdefault("sha256", hashlib.sha256(data).hexdigest())
        latest.setdefault("sizeBytes", len(data))
    return latest, apk


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "backend-stand-in"

    def log_message(self, fmt, *args):
        log(fmt % args)

    def do_GET(self):
        self.handle_call()

    def do_POST(self):
        self.handle_call()

    def do_PUT(self):
        self.handle_call()

    def do_DELETE(self):
        self.handle_call()

    def handle_call(self):
        url = urlsplit(self.path)
        self.query = parse_qs(url.query)
        length = int(self.headers.get("Content-Length") or 0)
        self.raw = self.rfile.read(length) if length else b""
        try:
            with LOCK:
                result = self.route(self.command, url.path)
            if isinstance(result, tuple):  # (bytes, content type)
                self.send(200, *result)
            else:
                self.send(200, json.dumps(result).encode(), "application/json")
        except Reply as r:
            self.send(r.status, json.dumps(r.body).encode(), "application/json")
        except (AttributeError, KeyError, TypeError, ValueError) as e:  # a body of another shape
            log("bad request %s: %r" % (url.path, e))
            self.send(400, b'{"error":"bad_request"}', "application/json")

    def send(self, status, data, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        try:
            body = json.loads(self.raw or b"{}")
        except ValueError:
            raise error(400, "bad_json")
        if not isinstance(body, dict):
            raise error(400, "bad_json")
        return body

    def account(self):
        auth = self.headers.get("Authorization", "")
        account_id = STATE["access"].get(auth[7:]) if auth.startswith("Bearer ") else None
        if account_id is None:
            raise error(401, "unauthorized")
        return STATE["accounts"][account_id]

    def base(self):
        scheme = "https" if isinstance(self.connection, ssl.SSLSocket) else "http"
        return "%s://%s" % (scheme, self.headers.get("Host"))

    def route(self, method, path):
        handler = ROUTES.get((method, path))
        if handler is not None:
            return handler(self)
        if path.startswith("/oss/") and method in ("PUT", "GET"):
            return self.oss(method, path[len("/oss/"):])
        if path.startswith("/app/apk/") and method == "GET":
            latest, apk = read_latest()
            if apk is None or os.path.basename(apk) != path[len("/app/apk/"):]:
                raise error(404, "not_found")
            with open(apk, "rb") as f:
                return f.read(), "application/vnd.android.package-archive"
        raise error(404, "not_found")

    # ---- auth ----

    def sms_send(self):
        phone = check_phone(self.body())
        code = "%06d" % random.randrange(1000000)
        STATE["sms"][phone] = code
        log("sms to %s: code %s" % (phone, code))
        return {}

    def phone_login(self):
        body = self.body()
        phone = check_phone(body)
        take_sms_code(phone, body.get("code"))
        return issue_tokens(account_by_phone(phone, create=True))

    def password_login(self):
        body = self.body()
        phone = check_phone(body)
        account = account_by_phone(phone, create=False)
        if account is None or account["password"] is None or account["password"] != body.get("password"):
            raise error(400, "invalid_credentials")
        return issue_tokens(account)

    def password_set(self):
        """Without a Bearer token: reset by phone + code and sign in. With one: the phone must be
        the signed-in account's own."""
        body = self.body()
        phone = check_phone(body)
        password = check_password(body)
        if "Authorization" in self.headers:
            account = self.account()
            if account["phone"] != phone:
                raise error(400, "account_mismatch")
        take_sms_code(phone, body.get("code"))
        if "Authorization" not in self.headers:
            account = account_by_phone(phone, create=True)
        account["password"] = password
        return issue_tokens(account)

    def wechat_login(self):
        code = self.body().get("code")
        if not isinstance(code, str) or not code:
            raise error(400, "wechat_rejected")
        account_id = STATE["wechats"].get(code)
        if account_id is None:
            account = new_account()
            account["wechat"] = code
            STATE["wechats"][code] = account["accountId"]
        else:
            account = STATE["accounts"][account_id]
        return issue_tokens(account)

    def refresh(self):
        account_id = STATE["refresh"].pop(self.body().get("refresh_token"), None)
        if account_id is None:
            raise error(401, "invalid_refresh_token")
        return issue_tokens(STATE["accounts"][account_id])

    def me(self):
        return identity(self.account())

    def bind_owner(self):
        account = self.account()
        owner_id = self.body().get("ownerId")
        if not isinstance(owner_id, str) or not owner_id:
            raise error(400, "bad_request")
        if account["ownerId"] not in (None, owner_id):
            raise Reply(409, {"ownerId": account["ownerId"]})
        account["ownerId"] = owner_id
        return {"ownerId": owner_id}

    def bind_phone(self):
        account = self.account()
        body = self.body()
        phone = check_phone(body)
        take_sms_code(phone, body.get("code"))
        holder = STATE["phones"].get(phone)
        if holder not in (None, account["accountId"]):
            raise Reply(409, {"error": "already_bound", "provider": "phone"})
        STATE["phones"].pop(account["phone"], None)  # binding a new phone replaces the old one
        account["phone"] = phone
        STATE["phones"][phone] = account["accountId"]
        return {}

    def bind_wechat(self):
        account = self.account()
        code = self.body().get("code")
        if not isinstance(code, str) or not code:
            raise error(400, "wechat_rejected")
        holder = STATE["wechats"].get(code)
        if holder not in (None, account["accountId"]):
            raise Reply(409, {"error": "already_bound", "provider": "wechat"})
        STATE["wechats"].pop(account["wechat"], None)
        account["wechat"] = code
        STATE["wechats"][code] = account["accountId"]
        return {}

    def delete_account(self):
        account = self.account()
        drop_tokens(account["accountId"])
        STATE["phones"].pop(account["phone"], None)
        STATE["wechats"].pop(account["wechat"], None)
        del STATE["accounts"][account["accountId"]]
        log("account %s deleted" % account["accountId"])
        return {}

    def revoke_all(self):
        """Every session of the account ends; the caller gets a fresh one."""
        account = self.account()
        if not isinstance(self.body().get("refresh_token"), str):
            raise error(400, "bad_request")
        drop_tokens(account["accountId"])
        return issue_tokens(account)

    # ---- sync and assets ----

    def sync_pull(self):
        return pull(self.account(), self.query)

    def sync_push(self):
        return push(self.account(), self.body())

    def asset_begin(self):
        account = self.account()
        sha = self.body().get("sha256")
        if not isinstance(sha, str) or not sha:
            raise error(400, "bad_request")
        if sha in account["assets"]:
            return {"status": "exists"}
        sig = secrets.token_hex(8)
        STATE["sigs"][sig] = sha
        return {"status": "upload", "url": "%s/oss/%s?sig=%s" % (self.base(), sha, sig)}

    def oss(self, method, sha):
        """The signed URLs that begin and download-urls hand out (no Bearer token)."""
        if STATE["sigs"].get(self.query.get("sig", [""])[0]) != sha:
            raise error(403, "bad_signature")
        if method == "PUT":
            STATE["blobs"][sha] = self.raw
            return {}
        if sha not in STATE["blobs"]:
            raise error(404, "not_found")
        return STATE["blobs"][sha], "application/octet-stream"

    def asset_commit(self):
        account = self.account()
        sha = self.body().get("sha256")
        data = STATE["blobs"].get(sha)
        if data is None or hashlib.sha256(data).hexdigest() != sha:
            raise error(400, "not_uploaded")
        account["assets"].add(sha)
        return {}

    def asset_download_urls(self):
        account = self.account()
        shas = self.body().get("sha256s")
        if not isinstance(shas, list):
            raise error(400, "bad_request")
        urls = {}
        for sha in shas:
            if sha in account["assets"]:
                sig = secrets.token_hex(8)
                STATE["sigs"][sig] = sha
                urls[sha] = "%s/oss/%s?sig=%s" % (self.base(), sha, sig)
        return {"urls": urls}

    # ---- entitlements, update, diagnostics ----

    def entitlements(self):
        return {"entitlements": self.account()["entitlements"]}

    def app_latest(self):
        latest, _ = read_latest()
        if latest is None:
            raise error(404, "no_release")
        return latest

    def crash(self):
        report = self.body()
        STATE["crashes"].append(report)
        log("crash report received: %s" % report.get("signature"))
        return {}

    # ---- test-only controls ----

    def test_sms(self):
        phone = self.query.get("phone", [""])[0]
        if phone not in STATE["sms"]:
            raise error(404, "no_code")
        return {"phone": phone, "code": STATE["sms"][phone]}

    def test_entitlements(self):
        body = self.body()
        account = find_account(body)
        if not isinstance(body.get("entitlements"), list):
            raise error(400, "bad_request")
        account["entitlements"] = body["entitlements"]
        return {"accountId": account["accountId"]}

    def test_expire_tokens(self):
        """Ends the access tokens (and with "refresh": true the refresh tokens too) of one account,
        or of all when none is named."""
        body = self.body()
        named = any(body.get(k) for k in ("accountId", "phone", "wechat"))
        targets = [find_account(body)["accountId"]] if named else list(STATE["accounts"])
        for account_id in targets:
            drop_tokens(account_id, access=True, refresh=bool(body.get("refresh")))
        return {"accounts": targets}

    def test_account(self):
        account = find_account({k: v[0] for k, v in self.query.items()})
        return dict(identity(account), entitlements=account["entitlements"], rev=account["rev"],
                    rows=account["rows"], assets=sorted(account["assets"]))

    def test_crashes(self):
        return {"crashes": STATE["crashes"]}


ROUTES = {
    ("POST", "/auth/sms/send"): Handler.sms_send,
    ("POST", "/auth/phone"): Handler.phone_login,
    ("POST", "/auth/password"): Handler.password_login,
    ("POST", "/auth/password/set"): Handler.password_set,
    ("POST", "/auth/wechat"): Handler.wechat_login,
    ("POST", "/auth/refresh"): Handler.refresh,
    ("GET", "/auth/me"): Handler.me,
    ("POST", "/auth/bind"): Handler.bind_owner,
    ("POST", "/auth/bind/phone"): Handler.bind_phone,
    ("POST", "/auth/bind/wechat"): Handler.bind_wechat,
    ("DELETE", "/auth/account"): Handler.delete_account,
    ("POST", "/auth/sessions/revoke-all"): Handler.revoke_all,
    ("GET", "/sync/pull"): Handler.sync_pull,
    ("POST", "/sync/push"): Handler.sync_push,
    ("POST", "/assets/begin"): Handler.asset_begin,
    ("POST", "/assets/commit"): Handler.asset_commit,
    ("POST", "/assets/download-urls"): Handler.asset_download_urls,
    ("GET", "/entitlements"): Handler.entitlements,
    ("GET", "/app/latest"): Handler.app_latest,
    ("POST", "/diagnostics/crash"): Handler.crash,
    ("GET", "/_test/sms"): Handler.test_sms,
    ("POST", "/_test/entitlements"): Handler.test_entitlements,
    ("POST", "/_test/expire-tokens"): Handler.test_expire_tokens,
    ("GET", "/_test/account"): Handler.test_account,
    ("GET", "/_test/crashes"): Handler.test_crashes,
}


def tls_context():
    """A self-signed certificate for 127.0.0.1 and localhost, made by the openssl command."""
    folder = tempfile.mkdtemp(prefix="backend-stand-in-")
    cert, key = os.path.join(folder, "cert.pem"), os.path.join(folder, "key.pem")
    subprocess.run(
        ["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "7",
         "-keyout", key, "-out", cert, "-subj", "/CN=127.0.0.1",
         "-addext", "subjectAltName=IP:127.0.0.1,DNS:localhost"],
        check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context, cert


def main():
    parser = argparse.ArgumentParser(description="Stand-in of the app's backend (tests, local runs).")
    parser.add_argument("--port", type=int, default=0, help="0 picks a free port")
    parser.add_argument("--latest", help="JSON file that /app/latest answers from")
    parser.add_argument("--tls", action="store_true", help="also serve HTTPS on a second port")
    parser.add_argument("--log", help="write log lines to this file instead of stdout")
    args = parser.parse_args(namespace=OPTS)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    OPTS.port = server.server_address[1]
    print("listening 127.0.0.1:%d" % OPTS.port, flush=True)
    if args.tls:
        context, cert = tls_context()
        tls = ThreadingHTTPServer(("127.0.0.1", 0), Handler)
        tls.socket = context.wrap_socket(tls.socket, server_side=True, do_handshake_on_connect=False)
        OPTS.tls_port = tls.server_address[1]
        print("listening-tls 127.0.0.1:%d cert=%s" % (OPTS.tls_port, cert), flush=True)
        threading.Thread(target=tls.serve_forever, daemon=True).start()
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
