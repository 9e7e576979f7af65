# Stand-in for the related-apps server: a tiny HTTPS file server for relatedapps.example that
# serves www/ (the related-apps list and its images) on 127.0.0.1:443 with the certificate here.
# Start: python3 stubs/relatedapps/server.py   (needs the right to bind port 443)
import http.server
import os
import ssl

here = os.path.dirname(os.path.abspath(__file__))
handler = lambda *args: http.server.SimpleHTTPRequestHandler(*args, directory=os.path.join(here, 'www'))
server = http.server.ThreadingHTTPServer(('127.0.0.1', 443), handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(os.path.join(here, 'cert.pem'), os.path.join(here, 'key.pem'))
server.socket = context.wrap_socket(server.socket, server_side=True)
print('serving https://relatedapps.example/ on 127.0.0.1:443', flush=True)
server.serve_forever()
