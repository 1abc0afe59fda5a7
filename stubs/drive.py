#!/usr/bin/env python3
"""Local replacement of the Google Drive v3 calls that the backup makes (app/drive/DriveBackupAction.kt,
app/backup/DriveBackupManager.kt, app/backup/RestoreBackupAction.kt), with the Python standard library.
The files of the app data folder are kept under --folder, one file a name:

    GET    drive/v3/files?spaces=appDataFolder&q=...     list (the q's name, mimeType and trashed terms)
    POST   upload/drive/v3/files?uploadType=resumable    start an upload (JSON metadata), then
    PUT    the Location it gives, with the file's bytes
    POST   upload/drive/v3/files?uploadType=multipart    an upload in one request
    GET    drive/v3/files/ID?alt=media                   download
    DELETE drive/v3/files/ID                             delete

    python3 stubs/drive.py [--port 8081] [--folder target/drive]

It prints "listening on http://localhost:PORT/" once it accepts requests (--port 0 picks a free
port). Point the app at it with the system property taldatec.drive.base-url.
"""
import argparse
import datetime
import gzip
import json
import os
import re
import secrets
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

NAME = re.compile(r"^[A-Za-z0-9._-]+$")
TERM = re.compile(r"(name|mimeType)\s*(contains|=)\s*'((?:[^'\\]|\\.)*)'")


def matches(q, name, mime):
    """The list query's name and mimeType terms, joined by 'and' (trashed: nothing is trashed here)."""
    for field, op, value in TERM.findall(q or ""):
        value = value.replace("\\'", "'").replace("\\\\", "\\")
        have = name if field == "name" else mime
        if (op == "=" and have != value) or (op == "contains" and value not in have):
            return False
    return True


class Drive:
    def __init__(self, folder):
        self.folder = folder
        self.sessions = {}
        self.lock = threading.Lock()
        os.makedirs(folder, exist_ok=True)

    def entry(self, name):
        path = os.path.join(self.folder, name)
        created = datetime.datetime.fromtimestamp(os.path.getmtime(path), datetime.timezone.utc)
        return {"kind": "drive#file", "id": name, "name": name, "mimeType": "application/x-sqlite3",
                "createdTime": created.strftime("%Y-%m-%dT%H:%M:%S.") + f"{created.microsecond // 1000:03d}Z"}

    def store(self, metadata, data):
        name = metadata.get("name", "")
        if not NAME.match(name):
            raise ValueError("bad name")
        with open(os.path.join(self.folder, name), "wb") as f:
            f.write(data)
        return self.entry(name)


class Handler(BaseHTTPRequestHandler):
    drive = None

    def reply(self, status, body=None, headers=()):
        data = b"" if body is None else (body if isinstance(body, bytes) else json.dumps(body).encode())
        self.send_response(status)
        for k, v in headers:
            self.send_header(k, v)
        if body is not None and not isinstance(body, bytes):
            self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        """The request body, chunked or not, gzip-decoded when the client compressed it."""
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    break
                data += self.rfile.read(size)
                self.rfile.readline()
        else:
            data = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.headers.get("Content-Encoding", "").lower() == "gzip":
            data = gzip.decompress(data)
        return data

    def file_id(self, path):
        name = path[len("/drive/v3/files/"):]
        if not NAME.match(name) or not os.path.isfile(os.path.join(self.drive.folder, name)):
            return None
        return name

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/drive/v3/files":
            names = sorted(os.listdir(self.drive.folder))
            files = [self.drive.entry(n) for n in names if matches(query.get("q"), n, "application/x-sqlite3")]
            if query.get("orderBy", "").startswith("createdTime desc"):
                files.sort(key=lambda f: f["createdTime"], reverse=True)
            return self.reply(200, {"kind": "drive#fileList", "files": files})
        if url.path.startswith("/drive/v3/files/"):
            name = self.file_id(url.path)
            if name is None:
                return self.reply(404, {"error": {"code": 404, "message": "File not found"}})
            if query.get("alt") == "media":
                with open(os.path.join(self.drive.folder, name), "rb") as f:
                    return self.reply(200, f.read(), [("Content-Type", "application/octet-stream")])
            return self.reply(200, self.drive.entry(name))
        self.reply(404, {"error": {"code": 404, "message": "Not found"}})

    def do_DELETE(self):
        name = self.file_id(urlsplit(self.path).path)
        if name is None:
            return self.reply(404, {"error": {"code": 404, "message": "File not found"}})
        os.remove(os.path.join(self.drive.folder, name))
        self.reply(204)

    def do_POST(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path != "/upload/drive/v3/files":
            return self.reply(404, {"error": {"code": 404, "message": "Not found"}})
        data = self.body()
        try:
            if query.get("uploadType") == "resumable":
                session = secrets.token_hex(8)
                with self.drive.lock:
                    self.drive.sessions[session] = json.loads(data or b"{}")
                host = self.headers.get("Host")
                return self.reply(200, b"", [("Location", f"http://{host}/upload/drive/v3/files?uploadType=resumable&upload_id={session}")])
            # multipart/related: the JSON metadata part, then the content part
            boundary = re.search(r'boundary="?([^";]+)"?', self.headers.get("Content-Type", "")).group(1).encode()
            parts = [p.split(b"\r\n\r\n", 1)[1].rstrip(b"\r\n") for p in data.split(b"--" + boundary)[1:-1]]
            return self.reply(200, self.drive.store(json.loads(parts[0]), parts[1]))
        except (ValueError, AttributeError, IndexError):
            return self.reply(400, {"error": {"code": 400, "message": "Bad request"}})

    def do_PUT(self):
        query = {k: v[0] for k, v in parse_qs(urlsplit(self.path).query).items()}
        with self.drive.lock:
            metadata = self.drive.sessions.pop(query.get("upload_id"), None)
        if metadata is None:
            return self.reply(404, {"error": {"code": 404, "message": "No such upload"}})
        try:
            return self.reply(200, self.drive.store(metadata, self.body()))
        except ValueError:
            return self.reply(400, {"error": {"code": 400, "message": "Bad name"}})

    def log_message(self, fmt, *args):
        print(fmt % args, flush=True)


def main():
    parser = argparse.ArgumentParser(description="Local replacement of the Drive v3 calls of the backup.")
    parser.add_argument("--port", type=int, default=8081)
    parser.add_argument("--folder", default="target/drive")
    args = parser.parse_args()
    Handler.drive = Drive(args.folder)
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    print(f"listening on http://localhost:{server.server_address[1]}/", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
